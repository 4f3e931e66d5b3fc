/*
 * Persists Puesto objects in TB_PUESTO through the parent EntidadPadre operations. The constructor
 * supplies the context, the table name and the column list. sacarArregloPuesto orders a Puesto's
 * id and name to match that list for both inserts and updates. readPuesto selects by id and
 * returns a Puesto whose id comes from the argument and whose name comes from cursor index 1.
 * Exceptions in any operation are caught and answered with cerrar() only.
 */
package com.belnovio.endomarketing.Entidad.InformacionPerfil;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Entidad.EntidadPadre;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Puesto;

public class PuestoEntidad extends EntidadPadre {

    private final String TABLA = "TB_PUESTO";

    private final String COLUMNA_ID = "id";
    /**
     * This column is nombre_puesto, unlike the plain nombre of the other profile tables, so SQL
     * written against TB_PUESTO must use this name.
     */
    private final String COLUMNA_NOMBRE = "nombre_puesto";

    private String[] columnas = {COLUMNA_ID,
                                COLUMNA_NOMBRE};

    public PuestoEntidad(Context context) {
        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    private String[] sacarArregloPuesto(Puesto puesto)
    {
        String [] valores  = {analizarTipoDato(puesto.getId()),
                            analizarTipoDato(puesto.getNombre())
        };

        return valores;
    }

    public void createPuesto(Puesto puesto)
    {
        String[] valores = sacarArregloPuesto(puesto);

        try {
            create(valores);
        } catch (Exception excepcion) {
            cerrar();
        }
    }

    public Puesto readPuesto(String idPuesto)
    {
        String id;
        String nombre;

        // The lookup matches the id column against the String id given by the caller.
        Cursor cursor = read(new String[] {COLUMNA_ID}, new String[] {analizarTipoDato(idPuesto)});

        Puesto puesto = new Puesto();

        try {
            id = idPuesto;
            // If this read throws, the cursor is still closed below and the empty Puesto is
            // returned.
            nombre = cursor.getString(1);

            puesto= new Puesto(id, nombre);

        } catch (Exception excepcion) {
            cerrar();
        }
        cursor.close();

        return puesto;

    }

    public void updatePuesto(Puesto puesto)
    {
        String[] valores = sacarArregloPuesto(puesto);
        String[] columnasId = {COLUMNA_ID};
        String[] valoresId = {analizarTipoDato(puesto.getId())};

        try {
            // The full value array, id included, replaces the row whose id matches this Puesto.
            update(valores, columnasId, valoresId);
        } catch (Exception excepcion) {
            cerrar();
        }

    }

    public void deleteAllTablePuesto()
    {
        try {
            deleteAllTable();
        } catch (Exception excepcion) {
            cerrar();
        }
    }



}
