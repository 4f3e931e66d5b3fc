/*
 * Maps Categoria objects to rows of TB_CATEGORIA and back through the create, read, update and
 * delete-all helpers inherited from EntidadPadre. The constructor passes in the context, table
 * name and column list. Values go through analizarTipoDato as strings, and reads pick cursor
 * columns by position, so the order of columnas fixes the layout. Exceptions are caught and only
 * lead to cerrar, so callers get no error signal.
 */
package com.belnovio.endomarketing.Entidad.Noticias;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Entidad.EntidadPadre;
import com.belnovio.endomarketing.Modelos.Noticias.Categoria;

public class CategoriaEntidad extends EntidadPadre {

    private final String TABLA = "TB_CATEGORIA";
    private final String COLUMNA_ID = "id";
    private final String COLUMNA_NOMBRE = "nombre";
    private final String COLUMNA_IMAGEN = "imagen";
    private final String COLUMNA_RESPUESTA = "respuesta";
    private final String COLUMNA_ACTIVA = "activa";

    /**
     * Each name's position here is the cursor index used by readCategoria, and
     * sacarArregloCategoria emits values in the same order.
     */
    private String[] columnas = {
            COLUMNA_ID,
            COLUMNA_NOMBRE,
            COLUMNA_IMAGEN,
            COLUMNA_RESPUESTA,
            COLUMNA_ACTIVA
    };

    public CategoriaEntidad(Context context){

        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    /**
     * Builds the values in the order of columnas; a change in order or count would write fields
     * into the wrong columns.
     */
    private String[] sacarArregloCategoria(Categoria categoria){

        return new String[]{
                analizarTipoDato(categoria.getId()),
                analizarTipoDato(categoria.getNombre()),
                analizarTipoDato(categoria.getImagen()),
                analizarTipoDato(categoria.getRespuesta()),
                analizarTipoDato(categoria.getActiva())
        };
    }

    public void createCategoria(Categoria categoria){

        String[] valorColumnas = sacarArregloCategoria(categoria);

        try{

            create(valorColumnas);

        }catch (Exception ex){

            cerrar();
        }
    }

    public Categoria readCategoria(int id){

        String[] columnaWhere  = new String[1];
        columnaWhere[0] = COLUMNA_ID;

        String[] valorColumnas = new String[1];
        valorColumnas[0] = analizarTipoDato(id);

        Cursor dato = read(columnaWhere, valorColumnas);
        // Returned as is if reading fails, so a missing or unreadable row yields an empty
        // Categoria rather than null.
        Categoria categoria = new Categoria();

        try{

            // Index 0, the id, is skipped because the id argument is reused; Boolean.parseBoolean
            // turns "true" in any case into true and anything else, null included, into false.
            String nombre = dato.getString(1);
            String imagen = dato.getString(2);
            boolean respuesta = Boolean.parseBoolean(dato.getString(3));
            boolean activa = Boolean.parseBoolean(dato.getString(4));

            categoria = new Categoria(
                            id,
                            nombre,
                            imagen,
                            respuesta,
                            activa
                            );

        }catch (Exception ex){

            cerrar();
        }
        dato.close();

        return categoria;
    }

    public void updateCategoria(Categoria categoria){

        String[] valorColumnas = sacarArregloCategoria(categoria);

        String[] columnaWhere  = new String[1];
        columnaWhere[0] = COLUMNA_ID;

        String[] valorWhere = new String[1];
        // The id is both written and used as the match condition, so the row is located by the
        // Categoria's own id.
        valorWhere[0] = analizarTipoDato(categoria.getId());

        try{

            update(valorColumnas, columnaWhere, valorWhere);

        }catch (Exception ex){

            cerrar();
        }
    }

    public void deleteAllTableCategoria(){

        try{

            deleteAllTable();

        }catch (Exception ex){

            cerrar();
        }
    }
}
