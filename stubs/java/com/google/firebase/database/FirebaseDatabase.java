// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry here serves. It keeps one tree in memory for the whole process: each node is a map of
// child key to child (a map again, or a String, Long, Double or Boolean leaf). Writes act on it at
// once; reads hand out copies of it as DataSnapshots. Nothing leaves the process.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instancia;

    // The root node: null while the tree is empty, otherwise a map.
    private Object raiz;

    /**
     * This works without an initialized FirebaseApp, unlike the real call, which throws in that
     * case.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instancia == null) {
            instancia = new FirebaseDatabase();
        }
        return instancia;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String ruta) {
        return new DatabaseReference(this, ruta);
    }

    synchronized void escribir(List<String> ruta, Object valor) {
        raiz = poner(raiz, ruta, 0, convertir(valor));
    }

    synchronized Object leer(List<String> ruta) {
        Object nodo = raiz;
        for (String clave : ruta) {
            nodo = nodo instanceof Map ? ((Map<?, ?>) nodo).get(clave) : null;
        }
        return copiar(nodo);
    }

    // Puts valor at ruta below nodo; a node left without children disappears, as in the service.
    @SuppressWarnings("unchecked")
    private static Object poner(Object nodo, List<String> ruta, int i, Object valor) {
        if (i == ruta.size()) {
            return valor;
        }
        Map<String, Object> mapa = nodo instanceof Map ? (Map<String, Object>) nodo : nuevoNodo();
        Object hijo = poner(mapa.get(ruta.get(i)), ruta, i + 1, valor);
        if (hijo == null) {
            mapa.remove(ruta.get(i));
        } else {
            mapa.put(ruta.get(i), hijo);
        }
        return mapa.isEmpty() ? null : mapa;
    }

    private static Object copiar(Object nodo) {
        if (!(nodo instanceof Map)) {
            return nodo;
        }
        Map<String, Object> copia = nuevoNodo();
        for (Map.Entry<?, ?> hijo : ((Map<?, ?>) nodo).entrySet()) {
            copia.put((String) hijo.getKey(), copiar(hijo.getValue()));
        }
        return copia;
    }

    // Turns what the app writes into tree values: whole numbers become Long, other numbers Double,
    // maps and lists become nodes (a list keyed "0", "1", ...), and any other object becomes a node
    // of its public getters, getX() or isX() stored under "x".
    private static Object convertir(Object valor) {
        if (valor == null || valor instanceof String || valor instanceof Boolean) {
            return valor;
        }
        if (valor instanceof Double || valor instanceof Float) {
            return ((Number) valor).doubleValue();
        }
        if (valor instanceof Number) {
            return ((Number) valor).longValue();
        }
        Map<String, Object> nodo = nuevoNodo();
        if (valor instanceof Map) {
            for (Map.Entry<?, ?> hijo : ((Map<?, ?>) valor).entrySet()) {
                ponerHijo(nodo, String.valueOf(hijo.getKey()), hijo.getValue());
            }
        } else if (valor instanceof List) {
            List<?> lista = (List<?>) valor;
            for (int i = 0; i < lista.size(); i++) {
                ponerHijo(nodo, "" + i, lista.get(i));
            }
        } else {
            // Only public getters are read here, while the real client's mapper also takes public
            // fields and honours @Exclude and @PropertyName.
            for (Method metodo : valor.getClass().getMethods()) {
                String nombre = metodo.getName();
                int prefijo = nombre.startsWith("get") ? 3 : nombre.startsWith("is") ? 2 : 0;
                if (prefijo == 0 || nombre.length() == prefijo || nombre.equals("getClass")
                        || metodo.getParameterTypes().length > 0 || Modifier.isStatic(metodo.getModifiers())) {
                    continue;
                }
                String clave = Character.toLowerCase(nombre.charAt(prefijo)) + nombre.substring(prefijo + 1);
                try {
                    ponerHijo(nodo, clave, metodo.invoke(valor));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("No se pudo leer " + nombre, e);
                }
            }
        }
        return nodo.isEmpty() ? null : nodo;
    }

    private static void ponerHijo(Map<String, Object> nodo, String clave, Object valor) {
        Object hijo = convertir(valor);
        if (hijo != null) {
            nodo.put(clave, hijo);
        }
    }

    // Children are kept in the service's key order: integer keys first by value, then the rest as text.
    private static Map<String, Object> nuevoNodo() {
        return new TreeMap<>((a, b) -> {
            boolean enteroA = a.matches("0|-?[1-9][0-9]{0,8}");
            boolean enteroB = b.matches("0|-?[1-9][0-9]{0,8}");
            if (enteroA && enteroB) {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            }
            return enteroA ? -1 : enteroB ? 1 : a.compareTo(b);
        });
    }
}
