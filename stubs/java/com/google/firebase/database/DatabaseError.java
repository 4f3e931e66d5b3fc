// Stand-in for the Firebase Realtime Database client's DatabaseError, named by
// ValueEventListener.onCancelled. The in-memory tree never refuses a read, so none is created here.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
