/*
 * Carries the criteria for filtering news items: a title text, a category id, three boolean
 * toggles, and a start and end date split into separate day, month and year integers. Values are
 * fixed by the single constructor and can be changed one at a time by the setters, and nothing
 * here checks ranges or that the start date comes before the end date.
 */
package com.belnovio.endomarketing.Modelos.Noticias;

public class Filtro {
    private String titulo;
    private int categoria;
    private boolean favorito;
    private boolean imagenes;
    private boolean like;
    /**
     * Day, month and year of the range start are kept as three plain ints rather than one date
     * value, so any combination, such as day 31 with month 2, is accepted as is.
     */
    private int inicioDia;
    private int inicioMes;
    private int inicioAño;
    /**
     * Same three parts for the range end, stored independently of the start fields.
     */
    private int finDia;
    private int finMes;
    private int finAño;

    /**
     * All eleven arguments are positional and six of them are ints in day, month, year order, so
     * swapping a day and a month compiles and is stored without complaint; there is no other
     * constructor.
     */
    public Filtro(String titulo, int categoria, boolean favorito, boolean imagenes,
                  boolean like, int inicioDia, int inicioMes, int inicioAño,
                  int finDia, int finMes, int finAño) {
        this.titulo = titulo;
        this.categoria = categoria;
        this.favorito = favorito;
        this.imagenes = imagenes;
        this.like = like;
        this.inicioDia = inicioDia;
        this.inicioMes = inicioMes;
        this.inicioAño = inicioAño;
        this.finDia = finDia;
        this.finMes = finMes;
        this.finAño = finAño;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getCategoria() {
        return categoria;
    }

    public void setCategoria(int categoria) {
        this.categoria = categoria;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public boolean isImagenes() {
        return imagenes;
    }

    public void setImagenes(boolean imagenes) {
        this.imagenes = imagenes;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getInicioDia() {
        return inicioDia;
    }

    public void setInicioDia(int inicioDia) {
        this.inicioDia = inicioDia;
    }

    public int getInicioMes() {
        return inicioMes;
    }

    public void setInicioMes(int inicioMes) {
        this.inicioMes = inicioMes;
    }

    public int getInicioAño() {
        return inicioAño;
    }

    public void setInicioAño(int inicioAño) {
        this.inicioAño = inicioAño;
    }

    public int getFinDia() {
        return finDia;
    }

    public void setFinDia(int finDia) {
        this.finDia = finDia;
    }

    public int getFinMes() {
        return finMes;
    }

    public void setFinMes(int finMes) {
        this.finMes = finMes;
    }

    public int getFinAño() {
        return finAño;
    }

    public void setFinAño(int finAño) {
        this.finAño = finAño;
    }
}
