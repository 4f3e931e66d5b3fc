/*
 * Models a notification stored in Firebase and holds two routines that write sample data to the
 * notification table. Each record carries a type (one of the three constants), a title, body,
 * signature, priority, category number, three date strings, two receptor levels and a sender.
 * escribirNotificacion writes nine fixed records under keys "001" to "009".
 * escribirNotificacionNueva fills this instance's fields, writes a copy under "010" and then
 * removes keys "010" to "016". Firebase turns each object into a node through its getters and
 * rebuilds it through the no-argument constructor and setters.
 */
package com.belnovio.endomarketing.Modelos.ModelosTemporales;

import com.belnovio.endomarketing.Auxiliares.Interfaces.ReferenciasFirebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class NotificacionNube {

    /**
     * These are the three values stored in tipoMensaje, and the sample data uses all three.
     */
    public static final String TIPO_MENSAJE_DIARIO = "Mensaje diario";
    public static final String TIPO_MENSAJE_ESPONTANEO = "Mensaje espontaneo";
    public static final String TIPO_MENSAJE_PROGRAMADO = "Mensaje programado";

    private String tipoMensaje;
    private String titulo;
    private String mensaje;
    private String firma;
    /**
     * Sample records use values 1 to 3; nothing here enforces a range.
     */
    private int prioridad;
    /**
     * Holds the number of a category written by CategoriaNube.escribirCategoria, from 0 to 7 in
     * the samples. For example, 4 goes with the "Frase del día" title and 5 with "Menú".
     */
    private int categoria;
    //Formato de fecha "dia/mes/anho hora:minutos" 24horas
    private String fechaCreacion;
    /**
     * Uses the same text format as fechaCreacion. Dates are kept as strings and nothing here
     * parses them; because the day comes first, comparing them as text does not follow calendar
     * order.
     */
    private String fechaRecibido;
    private String fechaCaducidad;
    /**
     * Every sample record stores the same two receptor values.
     */
    private String receptor_nivel_1;
    private String receptor_nivel_2;
    private String emisor;

    /**
     * Firebase needs this to rebuild objects from stored nodes; it leaves every field null or 0.
     */
    public NotificacionNube() {
    }

    /**
     * Takes the arguments in field order. prioridad and categoria are the only ints, placed
     * between firma and fechaCreacion, so swapping two adjacent strings still compiles.
     */
    public NotificacionNube(String tipoMensaje, String titulo, String mensaje, String firma, int prioridad, int categoria, String fechaCreacion, String fechaRecibido, String fechaCaducidad, String receptor_nivel_1, String receptor_nivel_2, String emisor) {
        this.tipoMensaje = tipoMensaje;
        this.titulo = titulo;
        this.mensaje = mensaje;
        this.firma = firma;
        this.prioridad = prioridad;
        this.categoria = categoria;
        this.fechaCreacion = fechaCreacion;
        this.fechaRecibido = fechaRecibido;
        this.fechaCaducidad = fechaCaducidad;
        this.receptor_nivel_1 = receptor_nivel_1;
        this.receptor_nivel_2 = receptor_nivel_2;
        this.emisor = emisor;
    }

    public String getTipoMensaje() {
        return tipoMensaje;
    }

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

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    /**
     * The parameter name differs from the field, but the value goes to fechaCreacion; Firebase
     * maps this setter to the property fechaCreacion by the method name.
     */
    public void setFechaCreacion(String fechaHoraGeneracion) {
        this.fechaCreacion = fechaHoraGeneracion;
    }

    public String getFechaRecibido() {
        return fechaRecibido;
    }

    public void setFechaRecibido(String fechaHoraEnvio) {
        this.fechaRecibido = fechaHoraEnvio;
    }

    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    public void setFechaCaducidad(String fechaHoraAutoDestruccion) {
        this.fechaCaducidad = fechaHoraAutoDestruccion;
    }

    /**
     * Firebase derives the property name from the getter, giving receptor_nivel_1 with the
     * underscores kept.
     */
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

    public String getEmisor() {
        return emisor;
    }

    public void setEmisor(String emisor) {
        this.emisor = emisor;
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

    /**
     * Uses the shared database instance and local objects only, leaving this instance's fields
     * untouched. Each setValue replaces the whole node at its key, so calling the method again
     * overwrites the same nine records instead of adding new ones.
     */
    public void escribirNotificacion(){
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DatabaseReference notificaciones = db.getReference(ReferenciasFirebase.REFERENCIA_TABLA_NOTIFICACION);
        NotificacionNube notificacion;

        // Record "001" is the only one of type TIPO_MENSAJE_DIARIO; it has priority 2 and
        // categoria 4.
        notificacion = new NotificacionNube(TIPO_MENSAJE_DIARIO,
                "Frase del día",
                "",//Vacio si es menu, frase o capacitacion o post
                "Firma:\n\nA t e n t a m e n t e\n\nCoordinación de Comunicación Organizacional\n\ncomunicacion@ejemplo.example\n\nTel. 5550100 ext. 1000",
                2,
                4,
                "25/05/2018 21:34",
                "26/05/2018 12:00",
                "30/05/2018 12:00",
                "Ubicación",
                "0205",
                "Coordinación de comunicación - Ana");
        // Keys are zero-padded three-digit strings, and escribirNotificacionNueva continues the
        // sequence from "010".
        notificaciones.child("001").setValue(notificacion);

        // Record "002" uses categoria 0, the birthday category, with priority 3.
        notificacion = new NotificacionNube(TIPO_MENSAJE_ESPONTANEO,
                "Feliz cumpleaños",
                "Grupo Ejemplo le desea que pase el mejor de los cumpleaños tanto dentro de la empresa como con tus seres queridos y que cumplas muchos más.",//Vacio si es menu, frase o capacitacion o post
                "Firma:\n\nA t e n t a m e n t e\n\nCoordinación de Comunicación Organizacional\n\ncomunicacion@ejemplo.example\n\nTel. 5550100 ext. 1000",
                3,
                0,
                "25/05/2018 21:34",
                "25/05/2018 12:00",
                "30/05/2018 12:00",
                "Ubicación",
                "0205",
                "Coordinación de comunicación - Ana");
        notificaciones.child("002").setValue(notificacion);

        // Record "003" uses categoria 1, whose category has respuesta true in CategoriaNube.
        notificacion = new NotificacionNube(TIPO_MENSAJE_PROGRAMADO,
                "Premio Sorteo",
                "Felicidades acaba de ganar un pase doble al partido del León.",//Vacio si es menu, frase o capacitacion o post
                "Firma:\n\nA t e n t a m e n t e\n\nCoordinación de Comunicación Organizacional\n\ncomunicacion@ejemplo.example\n\nTel. 5550100 ext. 1000",
                3,
                1,
                "25/05/2018 21:34",
                "26/05/2018 13:00",
                "30/05/2018 12:00",
                "Ubicación",
                "0205",
                "Coordinación de comunicación - Ana");
        notificaciones.child("003").setValue(notificacion);

        // Records "004" and "005" carry an empty firma and the sender "Recordatorio", unlike every
        // other record.
        notificacion = new NotificacionNube(TIPO_MENSAJE_PROGRAMADO,
                "Reunión Programada",
                "Recuerde que tiene una reunión programada en la \"Sala primera plus\" a las 8:50 a.m.",//Vacio si es menu, frase o capacitacion o post
                "",
                2,
                2,
                "25/05/2018 23:26",
                "27/05/2018 08:00",
                "02/06/2018 12:00",
                "Ubicación",
                "0205",
                "Recordatorio");
        notificaciones.child("004").setValue(notificacion);

        notificacion = new NotificacionNube(TIPO_MENSAJE_ESPONTANEO,
                "Vacante interna GE",
                "Area de Oportunidad",
                "",
                1,
                3,
                "25/05/2018 23:29",
                "28/05/2018 12:00",
                "03/06/2018 12:00",
                "Ubicación",
                "0205",
                "Recordatorio");
        notificaciones.child("005").setValue(notificacion);

        // Record "006" repeats the title and categoria of "001" but as TIPO_MENSAJE_ESPONTANEO, so
        // the same category appears under two types.
        notificacion = new NotificacionNube(TIPO_MENSAJE_ESPONTANEO,
                "Frase del día",
                "",//Vacio si es menu, frase o capacitacion o post
                "Firma:\n\nA t e n t a m e n t e\n\nCoordinación de Comunicación Organizacional\n\ncomunicacion@ejemplo.example\n\nTel. 5550100 ext. 1000",
                2,
                4,
                "25/05/2018 23:35",
                "28/05/2018 01:00",
                "05/06/2018 12:00",
                "Ubicación",
                "0205",
                "Coordinación de comunicación - Beatriz");
        notificaciones.child("006").setValue(notificacion);

        notificacion = new NotificacionNube(TIPO_MENSAJE_PROGRAMADO,
                "Menú",
                "",//Vacio si es menu, frase o capacitacion o post
                "Firma:\n\nA t e n t a m e n t e\n\nCoordinación de Comunicación Organizacional\n\ncomunicacion@ejemplo.example\n\nTel. 5550100 ext. 1000",
                1,
                5,
                "25/05/2018 23:35",
                "28/05/2018 08:00",
                "05/06/2018 12:00",
                "Ubicación",
                "0205",
                "Coordinación de comunicación - Beatriz");
        notificaciones.child("007").setValue(notificacion);

        notificacion = new NotificacionNube(TIPO_MENSAJE_PROGRAMADO,
                "Capacitacion",
                "",//Vacio si es menu, frase o capacitacion o post
                "Firma:\n\nA t e n t a m e n t e\n\nCoordinación de Comunicación Organizacional\n\ncomunicacion@ejemplo.example\n\nTel. 5550100 ext. 1000",
                1,
                6,
                "25/05/2018 23:35",
                "29/05/2018 12:00",
                "05/06/2018 12:00",
                "Ubicación",
                "0205",
                "Coordinación de comunicación - Beatriz");
        notificaciones.child("008").setValue(notificacion);

        // Record "009" uses categoria 7, the last id written by CategoriaNube.
        notificacion = new NotificacionNube(TIPO_MENSAJE_ESPONTANEO,
                "Ascenso",
                "Felisitaciones a Carlos Ruiz",//Vacio si es menu, frase o capacitacion o post
                "Firma:\n\nA t e n t a m e n t e\n\nCoordinación de Comunicación Organizacional\n\ncomunicacion@ejemplo.example\n\nTel. 5550100 ext. 1000",
                1,
                7,
                "25/05/2018 23:35",
                "29/05/2018 12:20",
                "05/06/2018 12:00",
                "Ubicación",
                "0205",
                "Coordinación de comunicación - Beatriz");
        notificaciones.child("009").setValue(notificacion);
    }

    /**
     * After the call, the receiving object holds the same menu values that were written, because
     * its fields are assigned before the copy is built. The new object, not this one, is passed to
     * setValue.
     */
    public void escribirNotificacionNueva(){
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DatabaseReference notificaciones = db.getReference(ReferenciasFirebase.REFERENCIA_TABLA_NOTIFICACION);
        NotificacionNube notificacion;

        // Los datos se guardan tambien en esta instancia
        tipoMensaje = TIPO_MENSAJE_PROGRAMADO;
        titulo = "Ménu";
        mensaje = "El menu de hoy es";
        firma = "Firma:\n\nA t e n t a m e n t e\n\nCoordinación de Comunicación Organizacional\n\ncomunicacion@ejemplo.example\n\nTel. 5550100 ext. 1000";
        prioridad = 1;
        categoria = 5;
        fechaCreacion = "04/06/2018 23:35";
        fechaRecibido = "04/06/2018 12:20";
        fechaCaducidad = "05/06/2018 12:00";
        receptor_nivel_1 = "Ubicación";
        receptor_nivel_2 = "0205";
        emisor = "Coordinación de comunicación - Beatriz";

        // The constructor reads the fields just assigned, so the stored record and this instance
        // match field for field.
        notificacion = new NotificacionNube(tipoMensaje,
                titulo,
                mensaje,
                firma,
                prioridad,
                categoria,
                fechaCreacion,
                fechaRecibido,
                fechaCaducidad,
                receptor_nivel_1,
                receptor_nivel_2,
                emisor);
        // Firebase applies one client's writes in the order they are issued, so the removeValue on
        // the next line runs after this write and node "010" ends up deleted.
        notificaciones.child("010").setValue(notificacion);
        notificaciones.child("010").removeValue();
        // Removes keys "011" to "016". Removing a key that holds no data changes nothing, so these
        // calls work whether or not the nodes exist.
        notificaciones.child("011").removeValue();
        notificaciones.child("012").removeValue();
        notificaciones.child("013").removeValue();
        notificaciones.child("014").removeValue();
        notificaciones.child("015").removeValue();
        notificaciones.child("016").removeValue();
    }
}
