// Stand-in for the Firebase Realtime Database client's ValueEventListener: what
// DatabaseReference.addListenerForSingleValueEvent calls back with the node's snapshot.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
