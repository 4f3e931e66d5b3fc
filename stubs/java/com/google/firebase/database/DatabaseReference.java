// Stand-in for the Firebase Realtime Database client's DatabaseReference: a path into the
// in-memory tree that FirebaseDatabase keeps. Writes change the tree at once; a single-value
// listener is called back on the main thread (posted to the main Looper, as the real client
// delivers its events there) with a snapshot of the tree as it is when the callback runs.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase baseDatos;
    private final List<String> ruta = new ArrayList<>();

    DatabaseReference(FirebaseDatabase baseDatos, String ruta) {
        this.baseDatos = baseDatos;
        for (String clave : ruta.split("/")) {
            if (!clave.isEmpty()) {
                this.ruta.add(clave);
            }
        }
    }

    public DatabaseReference child(String ruta) {
        // Keys holding ., #, $, [ or ] pass unchecked here, where the real client throws.
        return new DatabaseReference(baseDatos, String.join("/", this.ruta) + "/" + ruta);
    }

    /** The last key of the path; null for the root. */
    public String getKey() {
        return ruta.isEmpty() ? null : ruta.get(ruta.size() - 1);
    }

    public Task<Void> setValue(Object valor) {
        baseDatos.escribir(ruta, valor);
        // The Task has already succeeded here, whereas the real client's Task completes only once
        // the server acknowledges the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener escucha) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                escucha.onDataChange(new DataSnapshot(getKey(), baseDatos.leer(ruta)));
            }
        });
    }
}
