/*
 * Models a post category stored in Firebase and seeds the category table with a fixed list.
 * escribirCategoria builds eight instances and writes each one under a child key equal to its id,
 * so the node key and idCategoria always match. Firebase stores each object through its getters,
 * giving the properties idCategoria, categoria, imagen, respuesta and activa.
 */
package com.belnovio.endomarketing.Modelos.ModelosTemporales;

import com.belnovio.endomarketing.Auxiliares.Interfaces.ReferenciasFirebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class CategoriaNube {

    private int idCategoria;
    private String categoria;
    private String imagen;
    //Si es true se despliega respuesta
    private boolean respuesta;
    //Si la categoria esta activa para subir ese tipo de post
    private boolean activa;

    /**
     * Firebase needs a public no-argument constructor to read stored nodes back into this class.
     */
    public CategoriaNube(){

    }

    public CategoriaNube(int idCategoria, String categoria, String imagen, boolean respuesta, boolean activa) {
        this.idCategoria = idCategoria;
        this.categoria = categoria;
        this.imagen = imagen;
        this.respuesta = respuesta;
        this.activa = activa;
    }

    public int getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(int idCategoria) {
        this.idCategoria = idCategoria;
    }

    public boolean getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(boolean respuesta) {
        this.respuesta = respuesta;
    }

    public boolean getActiva() {
        return activa;
    }

    public void setActiva(boolean activa) {
        this.activa = activa;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    /**
     * Writes through the shared database instance and never touches this object's own fields, so
     * it can be called on any instance. Each setValue replaces the whole node at its key, so
     * running it again overwrites the same eight nodes. The writes are sent asynchronously with no
     * completion listener.
     */
    public void escribirCategoria(){
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DatabaseReference categoriasNube = db.getReference(ReferenciasFirebase.REFERENCIA_TABLA_CATEGORIA);
        CategoriaNube categoriaNube;

        // Of the eight categories, only ids 1 and 3 set respuesta true, and all eight set activa
        // true. The sample records in NotificacionNube use these same numbers as categoria; for
        // example, categoria 4 goes with the title "Frase del día".
        categoriaNube = new CategoriaNube(0,"Cumpleaños", "https://drive.google.com/open?idCategoria=1_DknliqT4X7xNBMX0l5tDfcgjRuBpaWP",false,true);
        // Concatenating with the empty string turns the int id into the String key that child()
        // takes.
        categoriasNube.child(0+"").setValue(categoriaNube);

        categoriaNube = new CategoriaNube(1,"Sorteo", "https://drive.google.com/open?idCategoria=1Ip5k3srS6USsapQr0az3DuyHf8cLU60L",true,true);
        categoriasNube.child(1+"").setValue(categoriaNube);

        categoriaNube = new CategoriaNube(2,"Reunion", "https://drive.google.com/open?idCategoria=14F-TPky0aV_j4-cMz4fncJU9fu-9mtNV",false,true);
        categoriasNube.child(2+"").setValue(categoriaNube);

        categoriaNube = new CategoriaNube(3,"Vacante", "https://drive.google.com/open?idCategoria=1isxhz7MRudLJBuWea5f_yYqzOj11LNjM",true,true);
        categoriasNube.child(3+"").setValue(categoriaNube);

        categoriaNube = new CategoriaNube(4,"Frase del día", "https://drive.google.com/open?idCategoria=1xrrap7B7oa0mVA5KhoLLhOBT_kMGgJMU",false,true);
        categoriasNube.child(4+"").setValue(categoriaNube);

        categoriaNube = new CategoriaNube(5,"Menú", "https://drive.google.com/open?idCategoria=1hCgjhcTpyX52yidW1UN0xflK376Sy-pp",false,true);
        categoriasNube.child(5+"").setValue(categoriaNube);

        categoriaNube = new CategoriaNube(6,"Capasitacion", "https://drive.google.com/open?idCategoria=1d7qlmleZ_PXWc_ROTgg0vhlJYfGjig-y",false,true);
        categoriasNube.child(6+"").setValue(categoriaNube);

        categoriaNube = new CategoriaNube(7,"Asenso", "https://drive.google.com/open?idCategoria=1uP00zJQ2-AuG9x0LsrcmhanJC_LxJK_n",false,true);
        categoriasNube.child(7+"").setValue(categoriaNube);
    }
}
