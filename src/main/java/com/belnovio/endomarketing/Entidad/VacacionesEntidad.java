/*
 * Stores vacation balances per user in TB_VACACIONES using EntidadPadre's inherited operations. A
 * user can own several rows, one per periodo, so reads return a list rather than a single object.
 * sacarArregloVacaciones orders a Vacaciones into the six columns for createVacaciones.
 * readVacacionesPorUsuario walks every row matching a user id and builds one Vacaciones per row.
 * Each operation catches any exception and calls cerrar().
 */
package com.belnovio.endomarketing.Entidad;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Modelos.InformacionPerfil.Vacaciones;

import java.util.ArrayList;
import java.util.List;

public class VacacionesEntidad extends EntidadPadre {

    private final String TABLA = "TB_VACACIONES";
    private final String COLUMNA_ID_USUARIO = "id_usuario";
    private final String COLUMNA_PERIODO = "periodo";
    private final String COLUMNA_DIAS_DISPONIBLES = "dias_disponibles";
    private final String COLUMNA_DIAS_UTILIZADOS = "dias_utilizados";
    private final String COLUMNA_DIAS_DERECHO = "dias_derecho";
    private final String COLUMNA_VIGENCIA = "vigencia";

    /**
     * The table has no id column of its own, and id_usuario at index 0 is the only key used to
     * select rows. periodo, the three day counts and vigencia then sit at indexes 1 to 5.
     */
    private String [] columnas = {COLUMNA_ID_USUARIO,
                                  COLUMNA_PERIODO,
                                  COLUMNA_DIAS_DISPONIBLES,
                                  COLUMNA_DIAS_UTILIZADOS,
                                  COLUMNA_DIAS_DERECHO,
                                  COLUMNA_VIGENCIA};

    public VacacionesEntidad(Context context) {
        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    private String[] sacarArregloVacaciones(Vacaciones vacaciones)
    {
        // The value order must match columnas: the user id first and vigencia last.
        String [] valores = {analizarTipoDato(vacaciones.getIdUsuario()),
                analizarTipoDato(vacaciones.getPeriodo()),
                analizarTipoDato(vacaciones.getDiasDisponibles()),
                analizarTipoDato(vacaciones.getDiasUtilizados()),
                analizarTipoDato(vacaciones.getDiasDerecho()),
                analizarTipoDato(vacaciones.getVigencia())
        };

        return valores;
    }

    public void createVacaciones(Vacaciones vacaciones)
    {
        String [] valores = sacarArregloVacaciones(vacaciones);
        try {
            create(valores);
        } catch (Exception excepcion) {
            cerrar();
        }
    }

    /**
     * Returns every row whose id_usuario matches, in the order the cursor yields them. Each entry
     * gets idUsuario from the parameter instead of from cursor index 0.
     */
    public List<Vacaciones> readVacacionesPorUsuario(int idUsuario)
    {
        // periodo and the three day counts are ints read from indexes 1 to 4. vigencia at index 5
        // is a String.
        int periodo, diasDisponibles, diasUtilizados, diasDerecho;

        Cursor cursor = read(new String[] {COLUMNA_ID_USUARIO}, new String[] {analizarTipoDato(idUsuario)});

        List<Vacaciones> vacacionesList = new ArrayList<>();

        // Builds one entry a row. If any read throws, cerrar() runs and the list keeps the rows
        // read before it.
        try {
            // The first row is read before moveToNext is ever called, so this loop reads from
            // wherever read left the cursor. It stops once moveToNext reports no further row.
            do {
            periodo = cursor.getInt(1);
            diasDisponibles = cursor.getInt(2);
            diasUtilizados = cursor.getInt(3);
            diasDerecho = cursor.getInt(4);
            String vigencia = cursor.getString(5);

            Vacaciones vacaciones = new Vacaciones(idUsuario, periodo, diasDisponibles, diasUtilizados, diasDerecho, vigencia);

            vacacionesList.add(vacaciones);
            } while (cursor.moveToNext());

        } catch (Exception excepcion) {
            cerrar();
        }
        // The cursor is closed whether the loop ended normally or through the catch.
        cursor.close();

        return vacacionesList;

    }



    /**
     * Deletes the vacation rows of every user, not only those of a single user.
     */
    public void deleteAllTableVacaciones()
    {
        try {
            deleteAllTable();
        } catch (Exception excepcion) {
            cerrar();
        }
    }


}
