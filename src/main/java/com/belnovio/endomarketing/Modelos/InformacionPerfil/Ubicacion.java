/*
 * Location of the profile, holding an id, a number kept as text, and a name. It is built from the
 * service's JSON or directly and is read only through getters.
 */
package com.belnovio.endomarketing.Modelos.InformacionPerfil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service's keys are "idUbicacion", "numeroUbicacion" and "ubicacion".
 */
public class Ubicacion {

    private int id;
    private String numero = "";
    private String nombre = "";

    public Ubicacion() {
    }

    public Ubicacion(int id, String numero, String nombre) {
        this.id = id;
        this.numero = numero;
        this.nombre = nombre;
    }

    public Ubicacion(JSONObject jsonObject){
        try {
            // The keys are read in order, so the first missing key leaves it and the later fields
            // at their defaults; the exception is only logged.
            this.id = jsonObject.getInt("idUbicacion");
            // getString turns a number into its text, so a numeroUbicacion of 12 is stored as
            // "12".
            this.numero = jsonObject.getString("numeroUbicacion");
            this.nombre = jsonObject.getString("ubicacion");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public String getNumero() {
        return numero;
    }

    public String getNombre() {
        return nombre;
    }
}
