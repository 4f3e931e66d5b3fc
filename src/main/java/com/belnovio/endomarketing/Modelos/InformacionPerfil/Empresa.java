/*
 * Company of the profile, with an id and a name. It is built either from the service's JSON or
 * directly, and it has no setters.
 */
package com.belnovio.endomarketing.Modelos.InformacionPerfil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service's keys are "idEmpresa" and "empresa".
 */
public class Empresa {

    private int id;
    private String nombre = "";

    public Empresa() {
    }

    public Empresa(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public Empresa(JSONObject jsonObject){
        try {
            // If idEmpresa is missing or not a number, the name is not read either, leaving id 0
            // and nombre "". The exception is only logged.
            this.id = jsonObject.getInt("idEmpresa");
            this.nombre = jsonObject.getString("empresa");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }
}
