// Stand-in for the Firebase Realtime Database client's DataSnapshot: an unchanging copy of one node
// of the in-memory tree (see FirebaseDatabase), with its key.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String clave;
    private final Object valor;

    DataSnapshot(String clave, Object valor) {
        this.clave = clave;
        this.valor = valor;
    }

    public String getKey() {
        return clave;
    }

    /** A String, Long, Double or Boolean for a leaf, a Map of the children for a node, null when absent. */
    public Object getValue() {
        // A node whose keys are 0, 1, 2 and so on still comes back as a Map here, whereas the real
        // client may hand it back as a List.
        return valor;
    }

    public boolean exists() {
        return valor != null;
    }

    /** The node at ruta below this one ("a" or "a/b"); it may not exist. */
    public DataSnapshot child(String ruta) {
        String[] claves = ruta.split("/");
        Object nodo = valor;
        for (String c : claves) {
            nodo = nodo instanceof Map ? ((Map<?, ?>) nodo).get(c) : null;
        }
        return new DataSnapshot(claves[claves.length - 1], nodo);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> hijos = new ArrayList<>();
        if (valor instanceof Map) {
            for (Map.Entry<?, ?> hijo : ((Map<?, ?>) valor).entrySet()) {
                hijos.add(new DataSnapshot((String) hijo.getKey(), hijo.getValue()));
            }
        }
        return hijos;
    }
}
