/*
 * Stores and fetches Notificacion posts in TB_POST through the inherited EntidadPadre helpers, and
 * runs its own SQL for the list queries. Writes go through sacarArregloNotificacion, which
 * converts the received and expiry dates with FechaAdaptador before every value passes through
 * analizarTipoDato. List reads walk the cursor row by row and map columns by position 0 to 18,
 * matching columnas. Every list query keeps only rows whose eliminado text is 'false', newest id
 * first. Failures are caught and end in cerrar; only createNotificacion reports them, through its
 * boolean result.
 */
package com.belnovio.endomarketing.Entidad.Noticias;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.FechaAdaptador;
import com.belnovio.endomarketing.Entidad.EntidadPadre;
import com.belnovio.endomarketing.Modelos.Noticias.Filtro;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;

import java.util.ArrayList;

public class NotificacionEntidad extends EntidadPadre {

    private final String TABLA = "TB_POST";
    private final String COLUMNA_ID = "id";
    private final String COLUMNA_TIPO_MENSAJE = "tipo_mensaje";
    private final String COLUMNA_TITULO = "titulo";
    private final String COLUMNA_MENSAJE = "mensaje";
    private final String COLUMNA_FIRMA = "firma";
    private final String COLUMNA_PRIORIDAD = "prioridad";
    private final String COLUMNA_CATEGORIA = "categoria";
    private final String COLUMNA_IMAGEN = "imagen";
    private final String COLUMNA_FECHA_RECIBIDO = "fecha_recibido";
    private final String COLUMNA_FECHA_CADUCIDAD = "fecha_caducidad";
    private final String COLUMNA_EMISOR = "emisor";
    private final String COLUMNA_RECEPTOR_NIVEL_1 = "receptor_nivel_1";
    private final String COLUMNA_RECEPTOR_NIVEL_2 = "receptor_nivel_2";
    private final String COLUMNA_FAVORITO = "favorito";
    private final String COLUMNA_FECHA_VISTO = "fecha_visto";
    private final String COLUMNA_LIKE = "agrado";
    private final String COLUMNA_ELIMINADO = "eliminado";
    private final String COLUMNA_RESPUESTA = "respuesta";
    private final String COLUMNA_ENLACE = "enlace";

    /**
     * A name's position here is the cursor index used by every read method, and
     * sacarArregloNotificacion emits values in the same order. deleteWhere pairs this array with
     * those values one to one, so all three must change together.
     */
    private String[] columnas = {
            COLUMNA_ID,
            COLUMNA_TIPO_MENSAJE,
            COLUMNA_TITULO,
            COLUMNA_MENSAJE,
            COLUMNA_FIRMA,
            COLUMNA_PRIORIDAD,
            COLUMNA_CATEGORIA,
            COLUMNA_IMAGEN,
            COLUMNA_FECHA_RECIBIDO,
            COLUMNA_FECHA_CADUCIDAD,
            COLUMNA_EMISOR,
            COLUMNA_RECEPTOR_NIVEL_1,
            COLUMNA_RECEPTOR_NIVEL_2,
            COLUMNA_FAVORITO,
            COLUMNA_FECHA_VISTO,
            COLUMNA_LIKE,
            COLUMNA_ELIMINADO,
            COLUMNA_RESPUESTA,
            COLUMNA_ENLACE
    };

    public NotificacionEntidad(Context context){

        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    /**
     * The received date is always converted, and the expiry date only when non-empty.
     * getFechaCaducidad must not return null, since equals is called on it.
     */
    private String[] sacarArregloNotificacion(Notificacion notificacion){

        FechaAdaptador fecha = new FechaAdaptador(notificacion.getFechaRecibido());
        String fechaRecibido = fecha.convertirAFormatoSQLite();

        // The empty default marks a post without expiry, and the filtered read checks for this
        // value before converting.
        String fechaCaducidad = "";
        if(!notificacion.getFechaCaducidad().equals("")){

            fecha = new FechaAdaptador(notificacion.getFechaCaducidad());
            fechaCaducidad = fecha.convertirAFormatoSQLite();

        }

        return new String[]{
                analizarTipoDato(notificacion.getId()),
                analizarTipoDato(notificacion.getTipoMensaje()),
                analizarTipoDato(notificacion.getTitulo()),
                analizarTipoDato(notificacion.getMensaje()),
                analizarTipoDato(notificacion.getFirma()),
                analizarTipoDato(notificacion.getPrioridad()),
                analizarTipoDato(notificacion.getCategoria()),
                analizarTipoDato(notificacion.getImagen()),
                analizarTipoDato(fechaRecibido),
                analizarTipoDato(fechaCaducidad),
                analizarTipoDato(notificacion.getEmisor()),
                analizarTipoDato(notificacion.getReceptor_nivel_1()),
                analizarTipoDato(notificacion.getReceptor_nivel_2()),
                analizarTipoDato(notificacion.isFavorito()),
                analizarTipoDato(notificacion.getFechaVisto()),
                analizarTipoDato(notificacion.isLike()),
                analizarTipoDato(notificacion.isEliminado()),
                analizarTipoDato(notificacion.isRespuesta()),
                analizarTipoDato(notificacion.getEnlace())
        };
    }

    /**
     * Returns true only when insertNotificacion completes without throwing; any exception yields
     * false after cerrar.
     */
    public boolean createNotificacion(Notificacion notificacion){

        boolean retorno = false;

        try{

            insertNotificacion(notificacion);

            retorno = true;

        }catch (Exception ex){

            retorno = false;
            cerrar();
        }

        return  retorno;


    }

    public Notificacion readNotificacion(int id){

        String[] columnaWhere  = new String[1];
        columnaWhere[0] = COLUMNA_ID;

        String[] valorColumnas = new String[1];
        valorColumnas[0] = analizarTipoDato(id);

        // Fields are filled from cursor indexes 1 to 18. If a step throws, this object is returned
        // with only the fields set before that step.
        Notificacion notificacion = new Notificacion();

        try{

            Cursor dato = read(columnaWhere, valorColumnas);

            notificacion.setTipoMensaje(dato.getString(1));
            notificacion.setTitulo(dato.getString(2));
            notificacion.setMensaje(dato.getString(3));
            notificacion.setFirma(dato.getString(4));
            notificacion.setPrioridad(dato.getInt(5));
            notificacion.setCategoria(dato.getInt(6));
            notificacion.setImagen(dato.getString(7));

            // Stored dates are rebuilt through FechaAdaptador into the value getFechaYHora gives
            // back.
            String fechaR = dato.getString(8);
            FechaAdaptador fecha = new FechaAdaptador(fechaR);
            notificacion.setFechaRecibido(fecha.getFechaYHora());

            String fechaC = dato.getString(9);
            fecha = new FechaAdaptador(fechaC);
            notificacion.setFechaCaducidad(fecha.getFechaYHora());

            notificacion.setEmisor(dato.getString(10));
            notificacion.setReceptor_nivel_1(dato.getString(11));
            notificacion.setReceptor_nivel_2(dato.getString(12));
            notificacion.setFavorito(Boolean.parseBoolean(dato.getString(13)));
            notificacion.setFechaVisto(dato.getString(14));
            notificacion.setLike(Boolean.parseBoolean(dato.getString(15)));
            notificacion.setEliminado(Boolean.parseBoolean(dato.getString(16)));
            notificacion.setRespuesta(Boolean.parseBoolean(dato.getString(17)));
            notificacion.setEnlace(dato.getString(18));
            dato.close();

        }catch (Exception ex){

            cerrar();
        }

        return notificacion;
    }

    /**
     * Unlike the filtered query, dates are copied exactly as stored, without FechaAdaptador.
     */
    public ArrayList<Notificacion> readAllNotificacion(){

        ArrayList<Notificacion> listaNoticias = new ArrayList<>();

        try {

            abrir();

            String query = "SELECT * " +
                    " FROM " + TABLA + " WHERE " + COLUMNA_ELIMINADO + " = 'false'" +
                    " ORDER BY " + COLUMNA_ID + " DESC";
            // No arguments are bound because the query has no placeholders.
            Cursor dato = getDb().rawQuery(query, null);

            dato.moveToFirst();


            // The loop runs getCount times, moving one row forward each pass; with no matching
            // rows it doesn't run and the list comes back empty.
            for (int x = 0; x < dato.getCount(); x++) {

                Notificacion notificacion = new Notificacion();
                // SELECT * returns columns in table order, so these indexes hold only while that
                // order matches columnas.
                notificacion.setId(dato.getInt(0));
                notificacion.setTipoMensaje(dato.getString(1));
                notificacion.setTitulo(dato.getString(2));
                notificacion.setMensaje(dato.getString(3));
                notificacion.setFirma(dato.getString(4));
                notificacion.setPrioridad(dato.getInt(5));
                notificacion.setCategoria(dato.getInt(6));
                notificacion.setImagen(dato.getString(7));
                notificacion.setFechaRecibido(dato.getString(8));
                notificacion.setFechaCaducidad(dato.getString(9));
                notificacion.setEmisor(dato.getString(10));
                notificacion.setReceptor_nivel_1(dato.getString(11));
                notificacion.setReceptor_nivel_2(dato.getString(12));
                // Flags are stored as the text 'true' or 'false', the same literals the WHERE
                // clauses compare against.
                notificacion.setFavorito(Boolean.parseBoolean(dato.getString(13)));
                notificacion.setFechaVisto(dato.getString(14));
                notificacion.setLike(Boolean.parseBoolean(dato.getString(15)));
                notificacion.setEliminado(Boolean.parseBoolean(dato.getString(16)));
                notificacion.setRespuesta(Boolean.parseBoolean(dato.getString(17)));
                notificacion.setEnlace(dato.getString(18));

                listaNoticias.add(notificacion);

                dato.moveToNext();

            }
            dato.close();


        } catch (Exception ex) {

            cerrar();
        }

        // Runs whether or not the query succeeded.
        cerrar();
        return listaNoticias;
    }

    /**
     * Builds the WHERE clause step by step from the filter. For example, with titulo "gala",
     * categoria 3, favorito true and imagenes false, the query becomes "... eliminado = 'false'
     * AND titulo LIKE ? AND categoria = 3 AND favorito = 'true' ORDER BY id DESC" and binds
     * "%gala%".
     */
    public ArrayList<Notificacion> readAllNotificacionFiltro(Filtro filtro){

        ArrayList<Notificacion> listaNoticias = new ArrayList<>();

        try {

            String query = "SELECT * " +
                    " FROM " + TABLA + " WHERE " + COLUMNA_ELIMINADO + " = 'false'";

            // The title is passed as a bound argument to the LIKE pattern
            String[] argumentos = null;

            // The title clause replaces the base query instead of appending to it, so it must come
            // before the other clauses are added. getTitulo must not return null.
            if(!filtro.getTitulo().equals("")) {
                query = "SELECT * " + " FROM " + TABLA + " WHERE " + COLUMNA_ELIMINADO + " = 'false' AND " + COLUMNA_TITULO + " LIKE ?";
                argumentos = new String[]{"%" + filtro.getTitulo() + "%"};
            }

            // -1 means no category filter; any other value is appended into the SQL as an int.
            if(filtro.getCategoria() != -1)
                query += " AND " + COLUMNA_CATEGORIA + " = " + filtro.getCategoria();

            if(filtro.isFavorito())
                query += " AND " + COLUMNA_FAVORITO + " = 'true'";

            // Keeps only rows with a non-empty image; a NULL image also fails the != '' test in
            // SQLite.
            if(filtro.isImagenes())
                query += " AND " + COLUMNA_IMAGEN + " != ''";

            query += " ORDER BY " + COLUMNA_ID + " DESC ";

            abrir();
            // argumentos is null unless a title was given, matching the zero or one ? placeholder
            // in the query.
            Cursor dato = getDb().rawQuery(query, argumentos);
            dato.moveToFirst();

            for (int x = 0; x < dato.getCount(); x++) {

                Notificacion notificacion = new Notificacion();
                notificacion.setId(dato.getInt(0));
                notificacion.setTipoMensaje(dato.getString(1));
                notificacion.setTitulo(dato.getString(2));
                notificacion.setMensaje(dato.getString(3));
                notificacion.setFirma(dato.getString(4));
                notificacion.setPrioridad(dato.getInt(5));
                notificacion.setCategoria(dato.getInt(6));
                notificacion.setImagen(dato.getString(7));

                String fechaR = dato.getString(8);
                FechaAdaptador fecha = new FechaAdaptador(fechaR);
                notificacion.setFechaRecibido(fecha.getFechaYHora());

                String fechaC = dato.getString(9);
                // A post without expiry is stored with "", which FechaAdaptador can't read.
                if(!fechaC.equals("")){
                fecha = new FechaAdaptador(fechaC);
                notificacion.setFechaCaducidad(fecha.getFechaYHora());
                }

                notificacion.setEmisor(dato.getString(10));

                notificacion.setReceptor_nivel_1(dato.getString(11));
                notificacion.setReceptor_nivel_2(dato.getString(12));
                notificacion.setFavorito(Boolean.parseBoolean(dato.getString(13)));
                notificacion.setFechaVisto(dato.getString(14));
                notificacion.setLike(Boolean.parseBoolean(dato.getString(15)));
                notificacion.setEliminado(Boolean.parseBoolean(dato.getString(16)));
                notificacion.setRespuesta(Boolean.parseBoolean(dato.getString(17)));
                notificacion.setEnlace(dato.getString(18));

                listaNoticias.add(notificacion);

                dato.moveToNext();

            }
            dato.close();
            // If mapping a row throws, the returned list still holds the rows added before it.
            cerrar();


        } catch (Exception ex) {

            cerrar();
        }

        return listaNoticias;
    }

    /**
     * Same row mapping as readAllNotificacion, with dates copied as stored. The query is fixed, so
     * it is built outside the try.
     */
    public ArrayList<Notificacion> readAllNotificacionFavoritos(){

        ArrayList<Notificacion> listaNoticias = new ArrayList<>();

        String query = "SELECT * " +
                " FROM " + TABLA +
                " WHERE " + COLUMNA_ELIMINADO + " = 'false'" +
                " AND " + COLUMNA_FAVORITO + " = 'true'" +
                " ORDER BY " + COLUMNA_ID + " DESC ";

        try {

            abrir();
            Cursor dato = getDb().rawQuery(query, null);
            dato.moveToFirst();

            for (int x = 0; x < dato.getCount(); x++) {

                Notificacion notificacion = new Notificacion();
                notificacion.setId(dato.getInt(0));
                notificacion.setTipoMensaje(dato.getString(1));
                notificacion.setTitulo(dato.getString(2));
                notificacion.setMensaje(dato.getString(3));
                notificacion.setFirma(dato.getString(4));
                notificacion.setPrioridad(dato.getInt(5));
                notificacion.setCategoria(dato.getInt(6));
                notificacion.setImagen(dato.getString(7));

                notificacion.setFechaRecibido(dato.getString(8));
                notificacion.setFechaCaducidad(dato.getString(9));

                notificacion.setEmisor(dato.getString(10));
                notificacion.setReceptor_nivel_1(dato.getString(11));
                notificacion.setReceptor_nivel_2(dato.getString(12));
                notificacion.setFavorito(Boolean.parseBoolean(dato.getString(13)));
                notificacion.setFechaVisto(dato.getString(14));
                notificacion.setLike(Boolean.parseBoolean(dato.getString(15)));
                notificacion.setEliminado(Boolean.parseBoolean(dato.getString(16)));
                notificacion.setRespuesta(Boolean.parseBoolean(dato.getString(17)));
                notificacion.setEnlace(dato.getString(18));

                listaNoticias.add(notificacion);

                dato.moveToNext();

            }
            dato.close();
            cerrar();


        } catch (Exception ex) {

            cerrar();
        }

        return listaNoticias;
    }

    /**
     * Every column, id included, is overwritten with the values of notificacion, matched on its id.
     */
    public void updateNotificacionById(Notificacion notificacion){

        // Values are built outside the try, so an exception while converting dates or comparing a
        // null expiry reaches the caller instead of being caught.
        String[] valorColumnas = sacarArregloNotificacion(notificacion);

        String[] columnaWhere  = new String[1];
        columnaWhere[0] = COLUMNA_ID;

        String[] valorWhere = new String[1];
        // Matching uses the same id that is also written back, so the id itself never changes
        // through this method.
        valorWhere[0] = analizarTipoDato(notificacion.getId());

        try{

            abrir();

            update(valorColumnas, columnaWhere, valorWhere);

        }catch (Exception ex){

            cerrar();
        }
    }

    public void deleteAllTableNotificacion(){

        try{

            deleteAllTable();

        }catch (Exception ex){

            cerrar();
        }
    }

    /**
     * Every column is used as a condition, so only rows equal to notificacion in all 19 values are deleted.
     * Dates go through the same conversion as on write.
     */
    public void deleteWhere(Notificacion notificacion){

        // Also built outside the try, so conversion failures reach the caller. The 19 values line
        // up with columnas by index to form the conditions.
        String[] valores = sacarArregloNotificacion(notificacion);

        try{

            delete(columnas, valores);

        }catch (Exception ex){

            cerrar();
        }
    }

}
