/*
 * Maps Empresa objects to rows of TB_EMPRESA using the create, read, update and delete operations
 * inherited from EntidadPadre. The constructor registers the context, the table name and the
 * id/nombre column list. Writes go through sacarArregloEmpresa, which yields values in that column
 * order. Reads rebuild an Empresa from the int id passed in plus the name at cursor index 1. Any
 * exception in an operation leads to cerrar() and a normal return.
 */
package com.belnovio.endomarketing.Entidad.InformacionPerfil;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Entidad.EntidadPadre;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Empresa;

public class EmpresaEntidad extends EntidadPadre {

    private static final String TABLA = "TB_EMPRESA";

    private static final String COLUMNA_ID = "id";
    private static final String COLUMNA_NOMBRE = "nombre";

     /**
      * Values built by sacarArregloEmpresa and indexes read by readEmpresa both follow this order:
      * id at 0, nombre at 1.
      */
     private String[] columnas = {COLUMNA_ID,
                                COLUMNA_NOMBRE};

    public EmpresaEntidad(Context context) {
        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    private String[] sacarArregloEmpresa(Empresa empresa)
    {
        String [] valores  = {analizarTipoDato(empresa.getId()),
                            analizarTipoDato(empresa.getNombre())
        };

        return valores;
    }

    public void createEmpresa(Empresa empresa)
    {
        String[] valores = sacarArregloEmpresa(empresa);

        try {
            create(valores);
        } catch (Exception excepcion) {
            cerrar();
        }
    }

    public Empresa readEmpresa(int idEmpresa)
    {
        int id;
        String nombre;

        // The int id is turned by analizarTipoDato into the String selection argument that is
        // matched against the id column.
        Cursor cursor = read(new String[] {COLUMNA_ID}, new String[] {analizarTipoDato(idEmpresa)});

        Empresa empresa = new Empresa();

        try {
            id = idEmpresa;
            // This reads from the cursor's current position without moving it. On any exception,
            // the default Empresa created above is what the caller receives.
            nombre = cursor.getString(1);

            empresa = new Empresa(id, nombre);

        } catch (Exception excepcion) {
            cerrar();
        }
        cursor.close();

        return empresa;

    }

    public void updateEmpresa(Empresa empresa)
    {
        String[] valores = sacarArregloEmpresa(empresa);
        String[] columnasId = {COLUMNA_ID};
        String[] valoresId = {analizarTipoDato(empresa.getId())};

        // Every column is rewritten, id included, on the rows whose id equals this Empresa's id.
        try {
            update(valores, columnasId, valoresId);
        } catch (Exception excepcion) {
            cerrar();
        }

    }

    public void deleteAllTableEmpresa()
    {
        try {
            deleteAllTable();
        } catch (Exception excepcion) {
            cerrar();
        }
    }



}
