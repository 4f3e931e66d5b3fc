/*
 * Reads and writes Supervisor objects in TB_SUPERVISOR using the operations inherited from
 * EntidadPadre. The three-column list given to the parent in the constructor sets the order that
 * sacarArregloSupervisor uses to build values for createSupervisor and updateSupervisor.
 * readSupervisor relies on the same order when it reads nombre at cursor index 1 and puesto at
 * index 2. Every public method catches any exception, calls cerrar() and returns without
 * rethrowing.
 */
package com.belnovio.endomarketing.Entidad.InformacionPerfil;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Entidad.EntidadPadre;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Supervisor;

public class SupervisorEntidad extends EntidadPadre {

    private final String TABLA = "TB_SUPERVISOR";

    private final String COLUMNA_ID = "id";
    private final String COLUMNA_NOMBRE = "nombre";
    private final String COLUMNA_PUESTO = "puesto";

    /**
     * The puesto column holds the position as the text returned by getPuesto, not as a reference
     * to a row of TB_PUESTO by id.
     */
    private String[] columnas = {COLUMNA_ID,
                                COLUMNA_NOMBRE,
                                COLUMNA_PUESTO};

    public SupervisorEntidad(Context context) {
        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    private String[] sacarArregloSupervisor(Supervisor supervisor)
    {
        String [] valores  = {analizarTipoDato(supervisor.getId()),
                            analizarTipoDato(supervisor.getNombre()),
                            analizarTipoDato(supervisor.getPuesto())
        };

        return valores;
    }

    public void createSupervisor(Supervisor supervisor)
    {
        String[] valores = sacarArregloSupervisor(supervisor);

        try {
            create(valores);
        } catch (Exception excepcion) {
            cerrar();
        }
    }

    public Supervisor readSupervisor(int idSupervisor)
    {
        int id;
        String nombre;
        String puesto;

        // The row is found by its id column. The returned Supervisor takes its int id from the
        // parameter.
        Cursor cursor = read(new String[] {COLUMNA_ID}, new String[] {analizarTipoDato(idSupervisor)});

        Supervisor supervisor = new Supervisor();

        try {
            id = idSupervisor;
            // The row is read at the cursor's current position without a move. If either read
            // fails, the default Supervisor from above is returned.
            nombre = cursor.getString(1);
            puesto = cursor.getString(2);

            supervisor= new Supervisor(id, nombre, puesto);

        } catch (Exception excepcion) {
            cerrar();
        }
        cursor.close();

        return supervisor;

    }

    public void updateSupervisor(Supervisor supervisor)
    {
        String[] valores = sacarArregloSupervisor(supervisor);
        String[] columnasId = {COLUMNA_ID};
        String[] valoresId = {analizarTipoDato(supervisor.getId())};

        try {
            // All three columns are rewritten on the row whose id equals supervisor.getId().
            update(valores, columnasId, valoresId);
        } catch (Exception excepcion) {
            cerrar();
        }

    }

    public void deleteAllTableSupervisor()
    {
        try {
            deleteAllTable();
        } catch (Exception excepcion) {
            cerrar();
        }
    }



}
