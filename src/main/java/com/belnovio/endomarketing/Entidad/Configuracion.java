/*
 * Holds four strings of the configuration: a version, a start date, an end date, and the link that
 * the banner dialog loads. It only stores and returns them.
 */
package com.belnovio.endomarketing.Entidad;

/**
 * The app's configuration as the service sends it. Every field starts as "", so a configuration
 * that never loaded gives no date to parse.
 */
public class Configuracion {

    /**
     * The setters accept any string, including null, so the "" defaults hold only until a setter
     * is called.
     */
    private String version = "";
    private String fechaInicio = "";
    private String fechaVencimiento = "";
    private String enlace = "";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaVencimiento() {
        return fechaVencimiento;
    }

    public void setFechaVencimiento(String fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public String getEnlace() {
        return enlace;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }
}
