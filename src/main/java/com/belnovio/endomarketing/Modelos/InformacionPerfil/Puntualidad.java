/*
 * Immutable record of one punctuality entry: the user id, the date, the time and whether it is an
 * entry or an exit, all set at construction.
 */
package com.belnovio.endomarketing.Modelos.InformacionPerfil;

/**
 * One check-in ("E") or check-out ("S") of a user. The no-argument constructor stands for "no
 * record": hora is "" so callers can test for it.
 */
public class Puntualidad {

    private int idUsuario;
    private String fecha = "";
    private String hora = "";
    private String entradaSalida = "";

    public Puntualidad() {
    }

    /**
     * Nothing is checked here. ConsultorERP passes in the date already converted to hyphens and
     * entradaSalida exactly as the service sent it.
     */
    public Puntualidad(int idUsuario, String fecha, String hora, String entradaSalida) {
        this.idUsuario = idUsuario;
        this.fecha = fecha;
        this.hora = hora;
        this.entradaSalida = entradaSalida;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }

    public String getEntradaSalida() {
        return entradaSalida;
    }
}
