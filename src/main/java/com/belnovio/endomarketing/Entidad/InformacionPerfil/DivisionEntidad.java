/*
 * Stores and retrieves Division objects as rows of TB_DIVISION through operations inherited from
 * EntidadPadre. The constructor gives the parent the context, the table name and the two-column
 * list. sacarArregloDivision turns a Division into values in that same column order, and
 * createDivision and updateDivision pass those values on. Every public method catches any
 * exception, calls cerrar() and returns normally, so callers never see a failure.
 */
package com.belnovio.endomarketing.Entidad.InformacionPerfil;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Entidad.EntidadPadre;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Division;

public class DivisionEntidad extends EntidadPadre {

    private final String TABLA = "TB_DIVISION";

    private final String COLUMNA_ID = "id";
    private final String COLUMNA_NOMBRE = "nombre";

    /**
     * This order fixes the positions used throughout the class: id at index 0 and nombre at index
     * 1, both in the value arrays and in readDivision's cursor reads.
     */
    private String[] columnas = {COLUMNA_ID,
                                COLUMNA_NOMBRE};

    public DivisionEntidad(Context context) {
        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    private String[] sacarArregloDivision(Division division)
    {
        String [] valores  = {analizarTipoDato(division.getId()),
                            analizarTipoDato(division.getNombre())
        };

        return valores;
    }

    public void createDivision(Division division)
    {
        String[] valores = sacarArregloDivision(division);

        try {
            create(valores);
        } catch (Exception excepcion) {
            cerrar();
        }
    }

    public Division readDivision(String idDivision)
    {
        String id;
        String nombre;

        // The row is selected by its id column. The returned Division takes its id from the
        // parameter, so only the name is read back from the cursor.
        Cursor cursor = read(new String[] {COLUMNA_ID}, new String[] {analizarTipoDato(idDivision)});

        Division division = new Division();

        try {
            id = idDivision;
            // The cursor is read where read left it, with no move first. If the read throws, the
            // empty Division created above is returned instead.
            nombre = cursor.getString(1);

            division = new Division(id, nombre);

        } catch (Exception excepcion) {
            cerrar();
        }
        cursor.close();

        return division;

    }

    public void updateDivision(Division division)
    {
        String[] valores = sacarArregloDivision(division);
        String[] columnasId = {COLUMNA_ID};
        String[] valoresId = {analizarTipoDato(division.getId())};

        try {
            update(valores, columnasId, valoresId);
        } catch (Exception excepcion) {
            cerrar();
        }

    }

    /**
     * Removes every row of TB_DIVISION through the inherited deleteAllTable, not only a single
     * division.
     */
    public void deleteAllTableDivision()
    {
        try {
            deleteAllTable();
        } catch (Exception excepcion) {
            cerrar();
        }
    }


}
