/*
 * Holds a job position's id and name, built from a Firebase snapshot, a JSON object or two plain
 * strings; both readers use the keys idPuesto and nombrePuesto.
 */
package com.belnovio.endomarketing.Modelos.InformacionPerfil;

import com.google.firebase.database.DataSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

public class Puesto {

    private String id = "";
    private String nombre = "";

    public Puesto() {
    }

    public Puesto(DataSnapshot dataSnapshot){
        // A missing child makes getValue() return null, so toString() throws NullPointerException
        // here.
        this.id = dataSnapshot.child("idPuesto").getValue().toString();
        this.nombre = dataSnapshot.child("nombrePuesto").getValue().toString();
    }

    public Puesto(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public Puesto(JSONObject jsonObject){
        // If idPuesto is missing, both fields stay empty; if only nombrePuesto is missing, the id
        // is set and the name stays empty.
        try {
            this.id = jsonObject.getString("idPuesto");
            this.nombre = jsonObject.getString("nombrePuesto");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
