/*
 * Holds one vacation record for a user: a period, the days available, used and owed, and a
 * validity string. The user id is passed in separately, and the other values come either from
 * explicit arguments or from a JSON object.
 */
package com.belnovio.endomarketing.Modelos.InformacionPerfil;

import org.json.JSONException;
import org.json.JSONObject;

public class Vacaciones{

    private int idUsuario;
    private int periodo;
    private int diasDisponibles;
    private int diasUtilizados;
    private int diasDerecho;
    private String vigencia;

    /**
     * Leaves every int at 0 and vigencia null.
     */
    public Vacaciones() {
    }

    public Vacaciones(int idUsuario, int periodo, int diasDisponibles, int diasUtilizados, int diasDerecho, String vigencia) {
        this.idUsuario = idUsuario;
        this.periodo = periodo;
        this.diasDisponibles = diasDisponibles;
        this.diasUtilizados = diasUtilizados;
        this.diasDerecho = diasDerecho;
        this.vigencia = vigencia;
    }

    /**
     * Reads the keys in the order below. A JSONException at any step keeps the fields already read
     * and leaves the rest at their defaults. For example, a missing periodo leaves periodo at 0
     * and vigencia null, while the three day counts are filled.
     */
    public Vacaciones(int idUsuario, JSONObject jsonObject){
        try {
            // Assigned first and unable to throw, so the user id is kept even when parsing fails.
            this.idUsuario = idUsuario;
            this.diasDerecho = jsonObject.getInt("diasDerecho");
            this.diasDisponibles = jsonObject.getInt("diasDisponibles");
            this.diasUtilizados = jsonObject.getInt("diasUtilizados");
            this.periodo = jsonObject.getInt("periodo");
            this.vigencia = jsonObject.getString("vigencia");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }

    public int getDiasDisponibles() {
        return diasDisponibles;
    }

    public void setDiasDisponibles(int diasDisponibles) {
        this.diasDisponibles = diasDisponibles;
    }

    public int getDiasUtilizados() {
        return diasUtilizados;
    }

    public void setDiasUtilizados(int diasUtilizados) {
        this.diasUtilizados = diasUtilizados;
    }

    public int getDiasDerecho() {
        return diasDerecho;
    }

    public void setDiasDerecho(int diasDerecho) {
        this.diasDerecho = diasDerecho;
    }

    public int getPeriodo() {
        return periodo;
    }

    public void setPeriodo(int periodo) {
        this.periodo = periodo;
    }

    public String getVigencia() {
        return vigencia;
    }

    public void setVigencia(String vigencia) {
        this.vigencia = vigencia;
    }
}
