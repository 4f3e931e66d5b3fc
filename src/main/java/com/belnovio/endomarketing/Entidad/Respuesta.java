/*
 * Plain bean for one reply to a post, written to the realtime database by
 * ConsultorFirebase.escribirRespuesta. All six fields are strings and start as null until set.
 */
package com.belnovio.endomarketing.Entidad;

/**
 * A reply to a post, stored under "tb_respuestas". The Firebase mapper reads it through the
 * getters, so each stored key comes from a getter name.
 */
public class Respuesta {
    private String ext;
    private String respuesta;
    private String nombre;
    private String correo;
    private String organizacion;
    private String fecha;

    /**
     * The Firebase mapper needs a public no-argument constructor to build a Respuesta when a reply
     * is read back.
     */
    public Respuesta() {
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getOrganizacion() {
        return organizacion;
    }

    public void setOrganizacion(String organizacion) {
        this.organizacion = organizacion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
