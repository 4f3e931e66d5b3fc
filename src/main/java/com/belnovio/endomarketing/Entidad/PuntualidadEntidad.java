/*
 * Stores clock entries in TB_PUNTUALIDAD, one row per user, date, time and E or S marker, and
 * reads back a day's first entry or last exit time. All other SQL runs through EntidadPadre once
 * the constructor has handed it the table name and columns.
 */
package com.belnovio.endomarketing.Entidad;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Modelos.InformacionPerfil.Puntualidad;

public class PuntualidadEntidad extends EntidadPadre {

    private final String TABLA = "TB_PUNTUALIDAD";
    private final String COLUMNA_ID_USUARIO = "id_usuario";
    private final String COLUMNA_FECHA = "fecha";
    private final String COLUMNA_HORA = "hora";
    private final String COLUMNA_ENTRADA_SALIDA = "entrada_salida";
    private final String VALOR_ENTRADA = "E";
    private final String VALOR_SALIDA = "S";
    /**
     * This order must match sacarArregloPuntualidad, because create pairs the columns with those
     * values by index.
     */
    private String[] columnas = {COLUMNA_ID_USUARIO, COLUMNA_FECHA, COLUMNA_HORA, COLUMNA_ENTRADA_SALIDA};

    public PuntualidadEntidad(Context context) {
        super();
        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    private String[] sacarArregloPuntualidad(Puntualidad puntualidad) {

        int idUsuario = puntualidad.getIdUsuario();
        String fecha = puntualidad.getFecha();
        String hora = puntualidad.getHora();
        String entradaSalida = puntualidad.getEntradaSalida();

        fecha = analizarTipoDato(fecha);
        hora = analizarTipoDato(hora);
        entradaSalida = analizarTipoDato(entradaSalida);

        // The user id goes in unquoted; the date, time and marker are quoted and escaped.
        String[] puntualidadValores = {"" + idUsuario, fecha, hora, entradaSalida };

        return puntualidadValores;
    }

    public void createPuntualidad (Puntualidad puntualidad) {

        String[] modelo = sacarArregloPuntualidad(puntualidad);

        try {
            // On failure the helper is closed and the error is swallowed.
            create(modelo);
        } catch (Exception e){
            cerrar();
        }

    }

    public Puntualidad readPuntualidadHora(int idUsuario, String fecha, String entradaSalida) {
        // This empty model is what a failed query returns. The date's slashes become dashes below,
        // so "a/b/c" turns into "a-b-c", and a found model carries that dashed form.
        Puntualidad modelo = new Puntualidad();

        //Cambia las diagonales de la fecha por guiones
        fecha = fecha.replace("/","-");

        Cursor cursorModelo = null;
        try {
            abrir();

            // LIKE without wildcards matches the whole date. E takes the earliest hora (ASC LIMIT
            // 1) and S the latest (DESC LIMIT 1); any other marker gets no limit, and the first
            // row in ascending order is read.
            String rawQuery = "SELECT " + COLUMNA_HORA + " FROM " + TABLA + " WHERE "
                                        + COLUMNA_ID_USUARIO + " = " + idUsuario + " AND "
                                        + COLUMNA_FECHA + " LIKE '" + fecha + "' ORDER BY "
                                        + COLUMNA_HORA;

            if(entradaSalida.equals(VALOR_ENTRADA)){
                rawQuery += " ASC LIMIT 1";
            }

            if(entradaSalida.equals(VALOR_SALIDA)){
                rawQuery += " DESC LIMIT 1";
            }

            cursorModelo = getDb().rawQuery(rawQuery, null);

            cursorModelo.moveToFirst();
            // With no matching row getString throws; the catch closes the helper and the empty
            // model is returned.
            String hora = cursorModelo.getString(0);

            modelo = new Puntualidad(idUsuario, fecha, hora, entradaSalida);

            cerrar();

        } catch (Exception e){
            cerrar();

        }
        if (cursorModelo != null) {
            cursorModelo.close();
        }
        return modelo;
    }

    public void deleteAllTablePuntualidad(){

        //Borrar la Tabla

        try {

            deleteAllTable();

        } catch (Exception e){

            cerrar();

        }
    }

}
