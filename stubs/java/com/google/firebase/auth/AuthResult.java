// Stand-in for Firebase Auth's AuthResult, the result of creating an account or signing in with
// the in-memory FirebaseAuth stand-in. The app only checks that the task succeeded.
package com.google.firebase.auth;

/**
 * Declares no getUser().
 */
public interface AuthResult {
}
