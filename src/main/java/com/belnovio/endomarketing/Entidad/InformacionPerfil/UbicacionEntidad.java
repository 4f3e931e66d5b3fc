/*
 * Saves and loads Ubicacion objects in TB_UBICACION through EntidadPadre's inherited operations.
 * The constructor gives the parent the context, the table name and the column order id, numero,
 * nombre. sacarArregloUbicacion builds values in that order for inserts and updates. readUbicacion
 * reads numero at index 1 and nombre at index 2 of the cursor. Failures in any operation are
 * caught, cerrar() is called, and the method returns normally.
 */
package com.belnovio.endomarketing.Entidad.InformacionPerfil;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Entidad.EntidadPadre;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Ubicacion;

public class UbicacionEntidad extends EntidadPadre {

    private final String TABLA = "TB_UBICACION";

    private final String COLUMNA_ID = "id";
    private final String COLUMNA_NUMERO = "numero";
    private final String COLUMNA_NOMBRE = "nombre";

    /**
     * numero comes before nombre here. The value array and readUbicacion's indexes 1 and 2 must
     * keep this same order, or the two fields would be swapped on disk.
     */
    private String[] columnas = {COLUMNA_ID,
                                COLUMNA_NUMERO,
                                COLUMNA_NOMBRE};

    public UbicacionEntidad(Context context) {
        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    private String[] sacarArregloUbicacion(Ubicacion ubicacion)
    {
        String [] valores  = {analizarTipoDato(ubicacion.getId()),
                            analizarTipoDato(ubicacion.getNumero()),
                            analizarTipoDato(ubicacion.getNombre())
        };

        return valores;
    }

    public void createUbicacion(Ubicacion ubicacion)
    {
        String[] valores = sacarArregloUbicacion(ubicacion);

        try {
            create(valores);
        } catch (Exception excepcion) {
            cerrar();
        }
    }

    public Ubicacion readUbicacion(int idUbicacion)
    {
        int id;
        String numero;
        String nombre;

        // The int id selects the row. The id put into the result is this parameter, not a cursor
        // value.
        Cursor cursor = read(new String[] {COLUMNA_ID}, new String[] {analizarTipoDato(idUbicacion)});

        Ubicacion ubicacion = new Ubicacion();

        try {
            id = idUbicacion;
            // numero is read as a String, matching how sacarArregloUbicacion stores getNumero()
            // through analizarTipoDato.
            numero = cursor.getString(1);
            nombre = cursor.getString(2);

            // This is reached only if both reads succeed. Otherwise the empty Ubicacion created
            // before the try is returned.
            ubicacion= new Ubicacion(id, numero, nombre);

        } catch (Exception excepcion) {
            cerrar();
        }
        cursor.close();

        return ubicacion;

    }

    public void updateUbicacion(Ubicacion ubicacion)
    {
        String[] valores = sacarArregloUbicacion(ubicacion);
        String[] columnasId = {COLUMNA_ID};
        String[] valoresId = {analizarTipoDato(ubicacion.getId())};

        try {
            // The whole row is rewritten, id included, where the id column equals
            // ubicacion.getId().
            update(valores, columnasId, valoresId);
        } catch (Exception excepcion) {
            cerrar();
        }

    }

    public void deleteAllTableUbicacion()
    {
        try {
            deleteAllTable();
        } catch (Exception excepcion) {
            cerrar();
        }
    }



}
