// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry here serves. Accounts
// (address and password) live in memory for the whole process. Creating an address that exists
// fails, signing in succeeds only with an existing address and its password, and a password-reset
// mail for an existing address is recorded in getCorreosRestablecimiento() instead of being sent.
// Results come through the real Task of play-services-tasks; the tasks are already complete, and
// the Task library delivers their listeners on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {

    private static FirebaseAuth instancia;

    private final Map<String, String> cuentas = new HashMap<>();
    private final List<String> correosRestablecimiento = new ArrayList<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instancia == null) {
            instancia = new FirebaseAuth();
        }
        return instancia;
    }

    /**
     * Any password is stored, even one Firebase would reject as weak, and the new account is not
     * signed in, unlike Firebase.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String correo, String pwd) {
        if (cuentas.containsKey(correo)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        cuentas.put(correo, pwd);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String correo, String pwd) {
        if (!cuentas.containsKey(correo)) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        if (!cuentas.get(correo).equals(pwd)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized Task<Void> sendPasswordResetEmail(String correo) {
        if (!cuentas.containsKey(correo)) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        correosRestablecimiento.add(correo);
        return Tasks.forResult(null);
    }

    /** The addresses a password-reset mail was asked for, oldest first (this stand-in sends none). */
    public synchronized List<String> getCorreosRestablecimiento() {
        return new ArrayList<>(correosRestablecimiento);
    }
}
