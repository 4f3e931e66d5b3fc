/*
 * Supervisor of the profile, holding an id, a name and a position. It is built from the service's
 * JSON or directly and is read only through getters.
 */
package com.belnovio.endomarketing.Modelos.InformacionPerfil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service's keys are "idSupervisor", "nombreSupervisor" and "puestoSupervisor".
 */
public class Supervisor {

    private int id;
    private String nombre = "";
    private String puesto = "";

    public Supervisor() {
    }

    public Supervisor(int id, String nombre, String puesto) {
        this.id = id;
        this.nombre = nombre;
        this.puesto = puesto;
    }

    public Supervisor(JSONObject jsonObject){
        try {
            // The keys are read in order, and the exception is only logged. A failure at
            // idSupervisor leaves id 0 and both strings "", while a failure at puestoSupervisor
            // keeps the id and the name.
            this.id = jsonObject.getInt("idSupervisor");
            this.nombre = jsonObject.getString("nombreSupervisor");
            this.puesto = jsonObject.getString("puestoSupervisor");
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

    public String getPuesto() {
        return puesto;
    }
}
