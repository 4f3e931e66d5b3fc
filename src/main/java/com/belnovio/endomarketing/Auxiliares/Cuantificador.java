/*
 * Chooses between a singular and a plural label from a stored count, so callers can word a
 * quantity such as "1 Objeto" or "3 Objetos".
 */
package com.belnovio.endomarketing.Auxiliares;

public class Cuantificador {
    /**
     * Starts at 1, so conjugar returns the singular text until a quantity is set.
     */
    private int cantidad=1;
    private String textoSingular;
    private String textoPlural;

    public Cuantificador() {
        this.textoSingular="Objeto";
        this.textoPlural="Objetos";
    }

    /**
     * Builds the plural by appending "s" to the given word, so "Post" gives "Posts".
     */
    public Cuantificador(String objeto) {
        this.textoSingular = objeto;
        this.textoPlural = objeto + "s";
    }

    public Cuantificador(String textoSingular, String textoPlural) {
        this.textoSingular = textoSingular;
        this.textoPlural = textoPlural;
    }

    public Cuantificador(String textoSingular, String textoPlural, int cantidad) {
        this.textoSingular = textoSingular;
        this.textoPlural = textoPlural;
        this.cantidad = cantidad;
    }

    public String getTextoSingular() {
        return textoSingular;
    }

    public void setTextoSingular(String textoSingular) {
        this.textoSingular = textoSingular;
    }

    public String getTextoPlural() {
        return textoPlural;
    }

    public void setTextoPlural(String textoPlural) {
        this.textoPlural = textoPlural;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }
    /**
     * Gives the plural for every count except 1 and -1: 3 and 0 give textoPlural, while 1 and -1
     * give textoSingular.
     */
    public String conjugar(){
        return cantidad>1||cantidad==0||cantidad<-1 ? textoPlural: textoSingular;
    }
}
