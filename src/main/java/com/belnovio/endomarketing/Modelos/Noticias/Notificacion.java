/*
 * Serializable holder for one notification, covering content (type, title, message, signature,
 * image, link) and routing (sender and two receiver levels). It also holds priority and category
 * as ints, dates as strings, and the per-item flags favorito, like, eliminado and respuesta plus
 * fechaVisto. Every field is an int, boolean or String, so default Java serialization covers the
 * whole object without custom code. The class only stores and returns values, and it does not
 * parse dates or interpret any of the codes.
 */
package com.belnovio.endomarketing.Modelos.Noticias;

import java.io.Serializable;

public class Notificacion implements Serializable {
    /**
     * Each field starts at 0, "" or false, so a fresh object never returns null from a getter
     * until a setter stores one.
     */
    private int id = 0;
    private String tipoMensaje = "";
    private String titulo = "";
    private String mensaje = "";
    private String firma = "";
    private int prioridad = 0;
    private int categoria = 0;
    private String imagen = "";
    /**
     * Dates are kept as raw strings in whatever format the caller supplies, and no parsing or
     * comparison happens here, so an empty string only means no value has been set yet.
     */
    private String fechaRecibido  = "";
    private String fechaCaducidad  = "";
    private String emisor = "";
    private String receptor_nivel_1 = "";
    private String receptor_nivel_2 = "";
    private boolean favorito = false;
    private String fechaVisto = "";
    private boolean like = false;
    private boolean eliminado = false;
    private boolean respuesta = false;
    private String enlace = "";

    /**
     * Reassigns the same defaults the field initializers already gave, so a new object matches its
     * declared defaults; a field added later needs its default in both places to keep the two in
     * step.
     */
    public Notificacion() {
        this.id = 0;
        this.tipoMensaje = "";
        this.titulo = "";
        this.mensaje = "";
        this.firma = "";
        this.prioridad = 0;
        this.categoria = 0;
        this.imagen = "";
        this.fechaRecibido  = "";
        this.fechaCaducidad  = "";
        this.emisor = "";
        this.receptor_nivel_1 = "";
        this.receptor_nivel_2 = "";
        this.favorito = false;
        this.fechaVisto = "";
        this.like = false;
        this.eliminado = false;
        this.respuesta = false;
        this.enlace = "";
    }

    public String getTipoMensaje() {
        return tipoMensaje;
    }

    /**
     * Like every setter in this class, this stores the argument unchanged, including null, which
     * then replaces the "" default.
     */
    public void setTipoMensaje(String tipoMensaje) {
        this.tipoMensaje = tipoMensaje;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getFirma() {
        return firma;
    }

    public void setFirma(String firma) {
        this.firma = firma;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getFechaRecibido() {
        return fechaRecibido;
    }

    public void setFechaRecibido(String fechaRecibido) {
        this.fechaRecibido = fechaRecibido;
    }

    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    public void setFechaCaducidad(String fechaCaducidad) {
        this.fechaCaducidad = fechaCaducidad;
    }

    public String getEmisor() {
        return emisor;
    }

    public void setEmisor(String emisor) {
        this.emisor = emisor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrioridad() {
        return prioridad;
    }

    public void setPrioridad(int prioridad) {
        this.prioridad = prioridad;
    }

    public int getCategoria() {
        return categoria;
    }

    public void setCategoria(int categoria) {
        this.categoria = categoria;
    }

    public String getReceptor_nivel_1() {
        return receptor_nivel_1;
    }

    public void setReceptor_nivel_1(String receptor_nivel_1) {
        this.receptor_nivel_1 = receptor_nivel_1;
    }

    public String getReceptor_nivel_2() {
        return receptor_nivel_2;
    }

    public void setReceptor_nivel_2(String receptor_nivel_2) {
        this.receptor_nivel_2 = receptor_nivel_2;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public String getFechaVisto() {
        return fechaVisto;
    }

    public void setFechaVisto(String fechaVisto) {
        this.fechaVisto = fechaVisto;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isEliminado() {
        return eliminado;
    }

    public void setEliminado(boolean eliminado) {
        this.eliminado = eliminado;
    }

    public boolean isRespuesta() {
        return respuesta;
    }

    public void setRespuesta(boolean respuesta) {
        this.respuesta = respuesta;
    }

    public String getEnlace() {
        return enlace;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    /**
     * Text labels for priority levels, private to this class and separate from the int prioridad
     * field; as final instance fields rather than static ones, they are also written out with each
     * serialized object.
     */
    final private String PRIORIDAD_ALTA = "Alta";

    final private String PRIORIDAD_MEDIA = "Media";

    final private String PRIORIDAD_BAJA = "Baja";
}
