/*
 * Base for the table entities. A subclass stores its context, table name and columns through the
 * setters, then calls these helpers. Each helper builds its SQL as text, opens a writable database
 * through DBHelper, runs the statement and closes the helper. Values and filters must already be
 * SQL literals, which the analizarTipoDato overloads produce, and they pair by index with the
 * column or field arrays. setContext must come before any call, because abrir builds the helper
 * from the stored context.
 */
package com.belnovio.endomarketing.Entidad;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belnovio.endomarketing.Auxiliares.DBHelper;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;

public class EntidadPadre {

    private Context context;
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private String[] columnas;
    private String TABLA;

    public EntidadPadre() {
    }

    protected Context getContext() {
        return context;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    protected DBHelper getDbHelper() {
        return dbHelper;
    }

    protected void setDbHelper(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    protected SQLiteDatabase getDb() {
        return db;
    }

    protected void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    protected String getNombreTabla() {
        return TABLA;
    }

    protected void setNombreTabla(String TABLA) {
        this.TABLA = TABLA;
    }

    protected void setColumnas(String[] columnas){
        this.columnas = columnas;
    }

    protected String[] getColumnas(){
        return columnas;
    }

    //*** Constantes Tipo Datos en Bd ***
    protected final int NULL = 0;
    /**
     * These type codes are read only by the two-argument analizarTipoDato, which handles just
     * INTEGER and TEXT.
     */
    protected final int INTEGER = 1;
    protected final int TEXT = 2;
    protected final int REAL = 3;
    protected final int BLOB = 4;


    /*-------------------------------*/

    protected void abrir() throws SQLException {
        // A new helper is made on every open and cerrar closes it, so each statement runs inside
        // its own open and close.
        dbHelper = new DBHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    protected void cerrar() {
        dbHelper.close();
    }

    /*-------------------------------*/

    protected void create(String[] valores) throws SQLException {

        // For example, columnas {a, b} with valores {"1", "'x'"} builds INSERT INTO T (a, b)
        // VALUES ( 1, 'x'). valores needs at least as many entries as columnas, and an empty
        // column list fails on index -1.
        String sql = "INSERT INTO " + TABLA + " (";
        for (int i = 0; i < columnas.length-1; i++){
            sql = sql + columnas[i] + ", ";
        }
        sql = sql + columnas[columnas.length-1] + ") ";
        sql = sql + "VALUES ( ";
        for (int i = 0; i < columnas.length-1; i++){
            sql = sql + valores[i] + ", ";
        }
        sql = sql + valores[columnas.length-1] + ") ";
        // Errors here propagate without cerrar, which is why callers such as createPuntualidad
        // close the helper in their catch.
        abrir();
        db.execSQL(sql);
        cerrar();
        Log.i(getClass().toString(), "Datos iniciales insertados");

    }

    protected void insertNotificacion(Notificacion notificacion) throws SQLException {

        // Always writes TB_POST, whatever TABLA holds. Only the title, message, signature, image
        // and link are escaped. id, prioridad and categoria go in unquoted as numbers, and
        // booleans are stored as the quoted text 'true' or 'false'.
        String sql = "INSERT INTO TB_POST ("
                + "id"
                + ", tipo_mensaje"
                + ", titulo"
                + ", mensaje"
                + ", firma"
                + ", prioridad"
                + ", categoria"
                + ", imagen"
                + ", fecha_recibido"
                + ", fecha_caducidad"
                + ", emisor"
                + ", receptor_nivel_1"
                + ", receptor_nivel_2"
                + ", favorito"
                + ", fecha_visto"
                + ", agrado"
                + ", eliminado"
                + ", respuesta"
                + ", enlace"
                + ") VALUES (" + notificacion.getId()
                + ", '" + notificacion.getTipoMensaje() + "'"
                + ", '" + escaparComillas(notificacion.getTitulo()) + "'"
                + ", '" + escaparComillas(notificacion.getMensaje()) + "'"
                + ", '" + escaparComillas(notificacion.getFirma()) + "'"
                + ", " + notificacion.getPrioridad()
                + ", " + notificacion.getCategoria()
                + ", '" + escaparComillas(notificacion.getImagen()) + "'"
                + ", '" + notificacion.getFechaRecibido() + "'"
                + ", '" + notificacion.getFechaCaducidad() + "'"
                + ", '" + notificacion.getEmisor() + "'"
                + ", '" + notificacion.getReceptor_nivel_1() + "'"
                + ", '" + notificacion.getReceptor_nivel_2() + "'"
                + ", '" + notificacion.isFavorito() + "'"
                + ", '" + notificacion.getFechaVisto()+ "'"
                + ", '" + notificacion.isLike() + "'"
                + ", '" + notificacion.isEliminado() + "'"
                + ", '" + notificacion.isRespuesta() + "'"
                + ", '" + escaparComillas(notificacion.getEnlace()) + "'"
                + ")";

        // Any failure closes the helper and is swallowed, so callers are never told that an insert
        // did not happen.
        try {
            abrir();
            db.execSQL(sql);
            cerrar();
            Log.i(getClass().toString(), "Datos iniciales insertados");
        } catch (Exception e){
            cerrar();
        }


    }

    protected Cursor read (String[] campos, String[] filtros) throws SQLException {
        // campos and filtros pair by index into "a = x AND b = y". The last condition takes the
        // last filtro, so both arrays should have the same length.
        String sql = "SELECT * FROM " + TABLA + " WHERE ";
        for (int i = 0; i < campos.length-1; i++){
            sql = sql + campos[i] + " = ";
            sql = sql + filtros[i];
            sql = sql + " AND ";
        }
        sql = sql + campos[campos.length-1] + " = ";
        sql = sql + filtros[filtros.length-1];




        abrir();
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        cerrar();
        Log.i(getClass().toString(), "Datos leidos");
        return cursor;
    }

    protected void update(String[] valores, String[] campos, String[] filtros) throws SQLException {

        // SET pairs each configured column with valores[i], and the WHERE clause is built as in
        // read. For example, columnas {a, b}, valores {"1", "'x'"}, campos {"id"} and filtros
        // {"5"} give UPDATE T SET a = 1, b = 'x' WHERE id = 5.
        String sql = "UPDATE " + TABLA + " SET ";
        for (int i = 0; i < columnas.length-1; i++){
            sql = sql + columnas[i] + " = ";
            sql = sql + valores[i] + ", ";
        }
        sql = sql + columnas[columnas.length-1] + " = ";
        sql = sql + valores[valores.length-1] + " WHERE ";

        for (int i = 0; i < campos.length-1; i++){
            sql = sql + campos[i] + " = ";
            sql = sql + filtros[i];
            sql = sql + " AND ";
        }
        sql = sql + campos[campos.length-1] + " = ";
        sql = sql + filtros[filtros.length-1];

        abrir();
        // On failure the helper is closed before the exception is rethrown.
        try {
            db.execSQL(sql);
            cerrar();
        } catch (Exception e){
            cerrar();
            throw e;
        }
        Log.i(getClass().toString(), "Datos Actualizados");

    }

    protected void update(String[] columnas, String[] valores, String[] campos, String[] filtros) throws SQLException {

        // Same as the update above, except that the caller picks the columns to set; here failures
        // propagate without closing the helper.
        String sql = "UPDATE " + TABLA + " SET ";
        for (int i = 0; i < columnas.length-1; i++){
            sql = sql + columnas[i] + " = ";
            sql = sql + valores[i] + ", ";
        }
        sql = sql + columnas[columnas.length-1] + " = ";
        sql = sql + valores[valores.length-1] + " WHERE ";

        for (int i = 0; i < campos.length-1; i++){
            sql = sql + campos[i] + " = ";
            sql = sql + filtros[i];
            sql = sql + " AND ";
        }
        sql = sql + campos[campos.length-1] + " = ";
        sql = sql + filtros[filtros.length-1];

        abrir();
        db.execSQL(sql);
        cerrar();
        Log.i(getClass().toString(), "Datos Actualizados");

    }

    protected void delete(String[] campos, String[] filtros) throws SQLException {

        // Removes the rows that match every campo and filtro pair, with the conditions built as in
        // read.
        String sql ="DELETE FROM " + TABLA;
        sql = sql + " WHERE ";

        for (int i = 0; i < campos.length-1; i++){
            sql = sql + campos[i] + " = ";
            sql = sql + filtros[i];
            sql = sql + " AND ";
        }
        sql = sql + campos[campos.length-1] + " = ";
        sql = sql + filtros[filtros.length-1];

        abrir();
        db.execSQL(sql);
        cerrar();
        Log.i(getClass().toString(), "Datos de toda la tabla borrados");
    }

    protected void deleteAllTable() throws SQLException {

        // There is no WHERE clause, so every row of the configured table is removed.
        String sql ="DELETE FROM " + TABLA;

        abrir();
        db.execSQL(sql);
        cerrar();
        Log.i(getClass().toString(), "Datos de toda la tabla borrados");
    }

    /*-------------------------------*/

    //Duplica las comillas simples para que el texto sea un literal valido en sql
    private String escaparComillas (String valor) {
        // For example, it's becomes it''s. A null stays null, so the String overload below then
        // yields the text 'null' rather than SQL NULL.
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Numbers are returned unquoted, so 5 gives "5".
     */
    protected String analizarTipoDato (int valor) {

        return "" + valor;
    }

    /**
     * Booleans become quoted text, so true gives "'true'".
     */
    protected String analizarTipoDato (boolean valor) {

        return "'" + valor + "'";
    }

    protected String analizarTipoDato (String valor) {

        //Correccion para los ' en sql
        return "'" + escaparComillas(valor) + "'";
    }

    /**
     * INTEGER passes the text through unquoted and TEXT quotes and escapes it; NULL, REAL, BLOB or
     * any other code returns an empty string.
     */
    protected String analizarTipoDato (int tipoDatoEnBaseDeDatos, String valor) {

        String salida = "";
        switch (tipoDatoEnBaseDeDatos){
            case INTEGER:
                salida = valor;
                break;
            case TEXT:
                salida = "'" + escaparComillas(valor) + "'";
                break;
        }

        return salida;
    }

}
