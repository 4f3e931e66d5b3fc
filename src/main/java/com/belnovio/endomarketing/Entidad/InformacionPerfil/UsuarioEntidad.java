/*
 * Maps Usuario profile records to TB_USUARIO, a table of thirty columns, using the create, read,
 * update and delete operations inherited from EntidadPadre. The constructor registers the column
 * list. sacarArregloUsuario turns a Usuario into thirty values in that same order for
 * createUsuario and updateUsuario. readUsuario reads the values back by fixed index and hands them
 * to the Usuario constructor. The last column, ultima_sesion, is always filled with the current
 * date at write time, not with a value from the Usuario. Every public method catches exceptions,
 * calls cerrar() and returns normally.
 */
package com.belnovio.endomarketing.Entidad.InformacionPerfil;

import android.content.Context;
import android.database.Cursor;

import com.belnovio.endomarketing.Entidad.EntidadPadre;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Usuario;

import java.util.Calendar;

public class UsuarioEntidad extends EntidadPadre {

    private final String TABLA = "TB_USUARIO";

    private final String COLUMNA_ID = "id";
    private final String COLUMNA_FOTO = "foto";
    private final String COLUMNA_APELLIDO_PATERNO = "apellido_paterno";
    private final String COLUMNA_APELLIDO_MATERNO = "apellido_materno";
    private final String COLUMNA_NOMBRE_SOLO = "nombre_solo";
    private final String COLUMNA_NOMBRE_COMPLETO = "nombre_completo";
    private final String COLUMNA_EDAD = "edad";
    private final String COLUMNA_SEXO = "sexo";
    private final String COLUMNA_RFC = "rfc";
    private final String COLUMNA_CURP = "curp";
    private final String COLUMNA_NSS = "nss";
    private final String COLUMNA_CORREO = "correo";
    private final String COLUMNA_FECHA_NACIMIENTO = "fecha_nacimiento";
    private final String COLUMNA_FECHA_CUMPLEAÑOS = "fecha_cumpleaños";
    private final String COLUMNA_FECHA_INGRESO = "fecha_ingreso";
    private final String COLUMNA_FECHA_ANIVERSARIO = "fecha_aniversario";
    private final String COLUMNA_FECHA_REGISTRO = "fecha_registro";
    private final String COLUMNA_ANTIGUEDAD = "antiguedad";
    private final String COLUMNA_SUPERVISOR = "supervisor";
    private final String COLUMNA_UBICACION = "ubicacion";
    private final String COLUMNA_ORGANIZACION = "organizacion";
    private final String COLUMNA_UNIDAD_DE_NEGOCIOS = "unidad_de_negocios";
    private final String COLUMNA_DIVISION = "division";
    private final String COLUMNA_PUESTO = "puesto";
    private final String COLUMNA_EMPRESA = "empresa";
    /**
     * The constant's name starts with ID_ instead of COLUMNA_, but it is listed like any other
     * column. Its position is index 25, holding assignmentId.
     */
    private final String ID_COLUMNA_ASSIGNMENT = "id_assignment";
    private final String COLUMNA_PERSONA = "persona";
    private final String COLUMNA_NIVEL_ESTUDIO = "nivel_estudio";
    private final String COLUMNA_AREA_ESTUDIO = "area_estudio";
    private final String COLUMNA_ULTIMA_SESION = "ultima_sesion";


    /**
     * This order is the contract between sacarArregloUsuario and readUsuario. Index 0 is id, index
     * 29 is ultima_sesion, and each getter in the value array and each cursor index in readUsuario
     * has to line up with its column here. Adding, removing or reordering a column means changing
     * all three places together.
     */
    private String[] columnas = {COLUMNA_ID,
                                COLUMNA_FOTO,
                                COLUMNA_APELLIDO_PATERNO,
                                COLUMNA_APELLIDO_MATERNO,
                                COLUMNA_NOMBRE_SOLO,
                                COLUMNA_NOMBRE_COMPLETO,
                                COLUMNA_EDAD,
                                COLUMNA_SEXO,
                                COLUMNA_RFC,
                                COLUMNA_CURP,
                                COLUMNA_NSS,
                                COLUMNA_CORREO,
                                COLUMNA_FECHA_NACIMIENTO,
                                COLUMNA_FECHA_CUMPLEAÑOS,
                                COLUMNA_FECHA_INGRESO,
                                COLUMNA_FECHA_ANIVERSARIO,
                                COLUMNA_FECHA_REGISTRO,
                                COLUMNA_ANTIGUEDAD,
                                COLUMNA_SUPERVISOR,
                                COLUMNA_UBICACION,
                                COLUMNA_ORGANIZACION,
                                COLUMNA_UNIDAD_DE_NEGOCIOS,
                                COLUMNA_DIVISION,
                                COLUMNA_PUESTO,
                                COLUMNA_EMPRESA,
                                ID_COLUMNA_ASSIGNMENT,
                                COLUMNA_PERSONA,
                                COLUMNA_NIVEL_ESTUDIO,
                                COLUMNA_AREA_ESTUDIO,
                                COLUMNA_ULTIMA_SESION};

    public UsuarioEntidad(Context context) {
        setContext(context);
        setNombreTabla(TABLA);
        setColumnas(columnas);
    }

    /**
     * The thirty values follow the column order in columnas. The first twenty-nine come from the
     * Usuario's getters, and the last is the current date. Because this method is also used by
     * updateUsuario, every update rewrites ultima_sesion with the date of the write.
     */
    private String[] sacarArregloUsuario(Usuario usuario)
    {
        //Se necesita obtener la fecha en un String
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; no part is padded, so the 5th of March of
        // year Y is stored as "5/3/Y". The date comes from the device's default time zone.
        String miFecha = c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"
                +c.get(Calendar.YEAR);

        // Each entry matches the column at the same position in columnas. For example,
        // getUnidadNegocios() lands in unidad_de_negocios at index 21, and getAssignmentId() lands
        // in id_assignment at index 25.
        String [] valores  = {analizarTipoDato(usuario.getId()),
                            analizarTipoDato(usuario.getFoto()),
                            analizarTipoDato(usuario.getApellidoPaterno()),
                            analizarTipoDato(usuario.getApellidoMaterno()),
                            analizarTipoDato(usuario.getNombreSolo()),
                            analizarTipoDato(usuario.getNombreCompleto()),
                            analizarTipoDato(usuario.getEdad()),
                            analizarTipoDato(usuario.getSexo()),
                            analizarTipoDato(usuario.getRfc()),
                            analizarTipoDato(usuario.getCurp()),
                            analizarTipoDato(usuario.getNss()),
                            analizarTipoDato(usuario.getCorreo()),
                            analizarTipoDato(usuario.getFechaNacimiento()),
                            analizarTipoDato(usuario.getFechaCumpleaños()),
                            analizarTipoDato(usuario.getFechaIngreso()),
                            analizarTipoDato(usuario.getFechaAniversario()),
                            analizarTipoDato(usuario.getFechaRegistro()),
                            analizarTipoDato(usuario.getAntiguedad()),
                            analizarTipoDato(usuario.getSupervisor()),
                            analizarTipoDato(usuario.getUbicacion()),
                            analizarTipoDato(usuario.getOrganizacion()),
                            analizarTipoDato(usuario.getUnidadNegocios()),
                            analizarTipoDato(usuario.getDivision()),
                            analizarTipoDato(usuario.getPuesto()),
                            analizarTipoDato(usuario.getEmpresa()),
                            analizarTipoDato(usuario.getAssignmentId()),
                            analizarTipoDato(usuario.getPersona()),
                            analizarTipoDato(usuario.getNivelEstudio()),
                            analizarTipoDato(usuario.getAreaEstudio()),
                            analizarTipoDato(miFecha)
        };

        return valores;
    }

    public void createUsuario(Usuario usuario)
    {
        // Inserts a new row whose ultima_sesion is the date of this insert.
        String[] valores = sacarArregloUsuario(usuario);

        try {
            create(valores);
        } catch (Exception excepcion) {
            cerrar();
        }
    }

    public Usuario readUsuario(int idUsuario)
    {
        int id;
        String foto;
        String apellidoPaterno;
        String apellidoMaterno;
        String nombreSolo;
        String nombreCompleto;
        int edad;
        String sexo;
        String rfc;
        String curp;
        String nss;
        String correo;
        String fechaNacimiento;
        String fechaCumpleanios;
        String fechaIngreso;
        String fechaAniversario;
        String fechaRegistro;
        int antiguedad;
        int supervisor;
        int ubicacion;
        String organizacion;
        String unidadNegocio;
        String division;
        String puesto;
        int empresa;
        int assignmentId;
        int persona;
        String nivelEstudio;
        String areaEstudio;
        String ultimaSesion;

        // The row is selected by matching the id column. The int id of the result comes from the
        // parameter rather than from cursor index 0.
        Cursor cursor = read(new String[] {COLUMNA_ID}, new String[] {analizarTipoDato(idUsuario)});

        Usuario usuario = new Usuario();

        try {
            id = idUsuario;
            // Index 1 onward is read at the cursor's current position, with no move first. An
            // exception at any index skips the rest and leaves the empty Usuario from above as the
            // result.
            foto = cursor.getString(1);
            apellidoPaterno = cursor.getString(2);
            apellidoMaterno = cursor.getString(3);
            nombreSolo = cursor.getString(4);
            nombreCompleto = cursor.getString(5);
            // edad, antiguedad, supervisor, ubicacion, empresa, assignmentId and persona are read
            // with getInt. The other columns from index 1 on are read as Strings.
            edad = cursor.getInt(6);
            sexo = cursor.getString(7);
            rfc = cursor.getString(8);
            curp = cursor.getString(9);
            nss = cursor.getString(10);
            correo = cursor.getString(11);
            fechaNacimiento = cursor.getString(12);
            fechaCumpleanios = cursor.getString(13);
            fechaIngreso = cursor.getString(14);
            fechaAniversario = cursor.getString(15);
            fechaRegistro = cursor.getString(16);
            antiguedad = cursor.getInt(17);
            // supervisor at index 18 and ubicacion at index 19 are read as ints, while division at
            // 22 and puesto at 23 are read as Strings.
            supervisor = cursor.getInt(18);
            ubicacion = cursor.getInt(19);
            organizacion = cursor.getString(20);
            unidadNegocio = cursor.getString(21);
            division = cursor.getString(22);
            puesto = cursor.getString(23);
            empresa = cursor.getInt(24);
            assignmentId = cursor.getInt(25);
            persona = cursor.getInt(26);
            nivelEstudio = cursor.getString(27);
            areaEstudio = cursor.getString(28);
            // Index 29 holds the date string written by sacarArregloUsuario: day/month/year, with
            // the month 1-based.
            ultimaSesion = cursor.getString(29);

            // The arguments follow the same order as columnas, from id through ultimaSesion. This
            // is the only point where a populated Usuario replaces the empty one.
            usuario = new Usuario(id,
                    foto,
                    apellidoPaterno,
                    apellidoMaterno,
                    nombreSolo,
                    nombreCompleto,
                    edad,
                    sexo,
                    rfc,
                    curp,
                    nss,
                    correo,
                    fechaNacimiento,
                    fechaCumpleanios,
                    fechaIngreso,
                    fechaAniversario,
                    fechaRegistro,
                    antiguedad,
                    supervisor,
                    ubicacion,
                    organizacion,
                    unidadNegocio,
                    division,
                    puesto,
                    empresa,
                    assignmentId,
                    persona,
                    nivelEstudio,
                    areaEstudio,
                    ultimaSesion);

        } catch (Exception excepcion) {
            cerrar();
        }
        // The cursor is closed on both paths, after a successful read or after cerrar() in the
        // catch.
        cursor.close();

        return usuario;

    }

    public void updateUsuario(Usuario usuario)
    {
        // Rebuilding the values here also stamps ultima_sesion with today's date, so an update
        // with no other change still changes that column.
        String[] valores = sacarArregloUsuario(usuario);
        String[] columnasId = {COLUMNA_ID};
        String[] valoresId = {analizarTipoDato(usuario.getId())};

        try {
            // All thirty columns are rewritten on the row whose id equals usuario.getId().
            update(valores, columnasId, valoresId);
        } catch (Exception excepcion) {
            cerrar();
        }

    }

    /**
     * Clears every user row in TB_USUARIO through the inherited deleteAllTable.
     */
    public void deleteAllTableUsuario()
    {
        try {
            deleteAllTable();
        } catch (Exception excepcion) {
            cerrar();
        }
    }



}
