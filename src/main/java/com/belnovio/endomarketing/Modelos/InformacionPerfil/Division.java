/*
 * Holds a division's id and name, built from a Firebase snapshot, a JSON object or two plain
 * strings; the snapshot and JSON readers both read the keys idDivision and division.
 */
package com.belnovio.endomarketing.Modelos.InformacionPerfil;

import com.google.firebase.database.DataSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

public class Division {

    private String id = "";
    private String nombre = "";

    public Division() {
    }

    public Division(DataSnapshot dataSnapshot){
        // A missing child makes getValue() return null, so toString() throws NullPointerException
        // here.
        this.id = dataSnapshot.child("idDivision").getValue().toString();
        this.nombre = dataSnapshot.child("division").getValue().toString();
    }

    public Division(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public  Division(JSONObject jsonObject){
        // If idDivision is missing, getString throws before anything is assigned and both fields
        // stay empty; if only division is missing, the id is set and the name stays empty.
        try {
            this.id = jsonObject.getString("idDivision");
            this.nombre = jsonObject.getString("division");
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
