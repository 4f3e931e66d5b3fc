/*
 * Holds one category: a numeric id, a name, an image string and two flags, set through either
 * constructor or the setters and read back through the getters.
 */
package com.belnovio.endomarketing.Modelos.Noticias;

import org.json.JSONException;
import org.json.JSONObject;

public class Categoria {
    private int id;
    /**
     * These "" defaults survive the no-argument constructor and any key the JSON constructor fails
     * to read, while the five-argument constructor and the setters store what they get, null
     * included.
     */
    private String nombre = "";
    private String imagen = "";
    private boolean respuesta;
    private boolean activa;

    public Categoria() {
    }

    public Categoria(int id, String nombre, String imagen, boolean respuesta, boolean activa) {
        this.id = id;
        this.nombre = nombre;
        this.imagen = imagen;
        this.respuesta = respuesta;
        this.activa = activa;
    }

    /**
     * Keys are read in order and the first JSONException stops the rest, so an object missing
     * "imagen" keeps its id and name but has imagen "" and both flags false; a null argument
     * throws NullPointerException, which is not caught here.
     */
    public Categoria(JSONObject objCategoria) {
        try {
            this.id = objCategoria.getInt("idCategoria");
            this.nombre = objCategoria.getString("categoria");
            this.imagen = objCategoria.getString("imagen");
            this.respuesta = objCategoria.getBoolean("respuesta");
            this.activa = objCategoria.getBoolean("activa");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public boolean getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(boolean respuesta) {
        this.respuesta = respuesta;
    }

    public boolean getActiva() {
        return activa;
    }

    public void setActiva(boolean activa) {
        this.activa = activa;
    }
}
