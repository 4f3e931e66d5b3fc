/*
 * Profile of one employee, with fields filled either from the service's JSON or, in storage column
 * order, through the 30-argument constructor, and read back only through getters. Four static
 * strings beside the fields hold the location, position, company and division names of the
 * signed-in user. ConsultorERP fills them after sign-in, and the messaging topic names are built
 * from them. Instances have no setters, so a profile changes only by building a new one.
 */
package com.belnovio.endomarketing.Modelos.InformacionPerfil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Employee profile. The 30 stored fields follow the column order of UsuarioEntidad; tipoEmpleado
 * comes only from the service and is not stored, so a user read from SQLite has "".
 */
public class Usuario {

    /**
     * Names of the pieces of the signed-in profile, set at sign in; MainActivity.cerrarSesion
     * builds the topics to leave from them.
     */
    public static String nombreUbicacion = "";
    /**
     * These names are process-wide: every Usuario shares them, and each sign-in overwrites them.
     */
    public static String nombrePuesto = "";
    public static String nombreEmpresa = "";
    public static String nombreDivision = "";

    /**
     * Employee number; ConsultorERP puts it into the vacations and punctuality addresses.
     */
    private int id;
    /**
     * Base64 text of the photo, in the form ImageAdaptador.Base64ABitmap decodes.
     */
    private String foto = "";
    private String apellidoPaterno = "";
    private String apellidoMaterno = "";
    /**
     * nombreSolo and nombreCompleto are separate fields; nothing here builds one from the other or
     * from the surnames.
     */
    private String nombreSolo = "";
    private String nombreCompleto = "";
    private int edad;
    private String sexo = "";
    /**
     * rfc, curp and nss are kept as text, exactly as received, with no format check.
     */
    private String rfc = "";
    private String curp = "";
    private String nss = "";
    /**
     * ConsultorERP uses this address with the typed password for Firebase Authentication.
     */
    private String correo = "";
    /**
     * The dates are strings as received or stored; nothing here parses them.
     */
    private String fechaNacimiento = "";
    private String fechaCumpleaños = "";
    private String fechaIngreso = "";
    private String fechaAniversario = "";
    private String fechaRegistro = "";
    /**
     * antiguedad, like edad, is an int taken as given, not computed from the dates.
     */
    private int antiguedad;
    /**
     * supervisor, ubicacion and empresa are plain ints here; the Supervisor, Ubicacion and Empresa
     * objects are built separately from the same profile answer.
     */
    private int supervisor;
    private int ubicacion;
    private String organizacion = "";
    private String unidadNegocios = "";
    private String division = "";
    private String puesto = "";
    private int empresa;
    private int assignmentId;
    private int persona;
    private String nivelEstudio = "";
    private String areaEstudio = "";
    private String ultimaSesion = "";
    /**
     * Only the JSON constructor fills this field. The 30-argument constructor has no parameter for
     * it, so it stays "" there.
     */
    private String tipoEmpleado = "";

    /**
     * Strings start as "" and numbers as 0, so an empty user's getters return no nulls.
     */
    public Usuario() {
    }

    /**
     * The parameters follow the storage column order. Swapping two parameters of the same type
     * still compiles but mixes the fields, so callers must keep that order.
     */
    public Usuario(int id,
                   String foto,
                   String apellidoPaterno,
                   String apellidoMaterno,
                   String nombreSolo,
                   String nombreCompleto,
                   int edad,
                   String sexo,
                   String rfc,
                   String curp,
                   String nss,
                   String correo,
                   String fechaNacimiento,
                   String fechaCumpleaños,
                   String fechaIngreso,
                   String fechaAniversario,
                   String fechaRegistro,
                   int antiguedad,
                   int supervisor,
                   int ubicacion,
                   String organizacion,
                   String unidadNegocios,
                   String division,
                   String puesto,
                   int empresa,
                   int assignmentId,
                   int persona,
                   String nivelEstudio,
                   String areaEstudio,
                   String ultimaSesion) {
        this.id = id;
        this.foto = foto;
        this.apellidoPaterno = apellidoPaterno;
        this.apellidoMaterno = apellidoMaterno;
        this.nombreSolo = nombreSolo;
        this.nombreCompleto = nombreCompleto;
        this.edad = edad;
        this.sexo = sexo;
        this.rfc = rfc;
        this.curp = curp;
        this.nss = nss;
        this.correo = correo;
        this.fechaNacimiento = fechaNacimiento;
        this.fechaCumpleaños = fechaCumpleaños;
        this.fechaIngreso = fechaIngreso;
        this.fechaAniversario = fechaAniversario;
        this.fechaRegistro = fechaRegistro;
        this.antiguedad = antiguedad;
        this.supervisor = supervisor;
        this.ubicacion = ubicacion;
        this.organizacion = organizacion;
        this.unidadNegocios = unidadNegocios;
        this.division = division;
        this.puesto = puesto;
        this.empresa = empresa;
        this.assignmentId = assignmentId;
        this.persona = persona;
        this.nivelEstudio = nivelEstudio;
        this.areaEstudio = areaEstudio;
        this.ultimaSesion = ultimaSesion;
    }

    /**
     * Reads the "Usuario" object of the service's profile answer. A missing key leaves it and every
     * later field at its default.
     */
    public Usuario(JSONObject jsonObject) {
        // All the keys are read in field order inside one try, so the first missing or wrongly
        // typed key ends the reading. If "curp" is absent, id through rfc are set and curp onward
        // keep their defaults. getInt accepts a numeric string such as "42", and getString turns
        // numbers into text.
        try {
            this.id = jsonObject.getInt("id");
            this.foto = jsonObject.getString("foto");
            this.apellidoPaterno = jsonObject.getString("apellidoPaterno");
            this.apellidoMaterno = jsonObject.getString("apellidoMaterno");
            this.nombreSolo = jsonObject.getString("nombreSolo");
            this.nombreCompleto = jsonObject.getString("nombreCompleto");
            this.edad = jsonObject.getInt("edad");
            this.sexo = jsonObject.getString("sexo");
            this.rfc = jsonObject.getString("rfc");
            this.curp = jsonObject.getString("curp");
            this.nss = jsonObject.getString("nss");
            // If the reading stops before this key, correo stays "" and reaches Firebase
            // Authentication as the address.
            this.correo = jsonObject.getString("correo");
            this.fechaNacimiento = jsonObject.getString("fechaNacimiento");
            // The JSON key spells the name without ñ, unlike the field.
            this.fechaCumpleaños = jsonObject.getString("fechaCumpleanios");
            this.fechaIngreso = jsonObject.getString("fechaIngreso");
            this.fechaAniversario = jsonObject.getString("fechaAniversario");
            this.fechaRegistro = jsonObject.getString("fechaRegistro");
            this.antiguedad = jsonObject.getInt("antiguedad");
            this.supervisor = jsonObject.getInt("supervisor");
            this.ubicacion = jsonObject.getInt("ubicacion");
            this.organizacion = jsonObject.getString("organizacion");
            this.unidadNegocios = jsonObject.getString("unidadNegocios");
            this.division = jsonObject.getString("division");
            this.puesto = jsonObject.getString("puesto");
            this.empresa = jsonObject.getInt("empresa");
            this.assignmentId = jsonObject.getInt("assignmentId");
            this.persona = jsonObject.getInt("persona");
            this.nivelEstudio = jsonObject.getString("nivelEstudio");
            this.areaEstudio = jsonObject.getString("areaEstudio");
            this.ultimaSesion = jsonObject.getString("ultimaSesion");
            // This key is read last, so any earlier missing key leaves it "", the same value a
            // user read from storage has.
            this.tipoEmpleado = jsonObject.getString("tipoEmpleado");
        } catch (JSONException e) {
            // The exception is only logged, so the caller gets a partly filled user that looks the
            // same as a complete one.
            e.printStackTrace();
        }
    }

    /**
     * Every getter returns the stored value itself; the strings are immutable and the rest are
     * primitives, so callers cannot change a user through them.
     */
    public int getId() {
        return id;
    }

    public String getFoto() {
        return foto;
    }

    public String getApellidoPaterno() {
        return apellidoPaterno;
    }

    public String getApellidoMaterno() {
        return apellidoMaterno;
    }

    public String getNombreSolo() {
        return nombreSolo;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public int getEdad() {
        return edad;
    }

    public String getSexo() {
        return sexo;
    }

    public String getRfc() {
        return rfc;
    }

    public String getCurp() {
        return curp;
    }

    public String getNss() {
        return nss;
    }

    public String getCorreo() {
        return correo;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public String getFechaCumpleaños() {
        return fechaCumpleaños;
    }

    public String getFechaIngreso() {
        return fechaIngreso;
    }

    public String getFechaAniversario() {
        return fechaAniversario;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public int getAntiguedad() {
        return antiguedad;
    }

    public int getSupervisor() {
        return supervisor;
    }

    public int getUbicacion() {
        return ubicacion;
    }

    public String getOrganizacion() {
        return organizacion;
    }

    public String getUnidadNegocios() {
        return unidadNegocios;
    }

    public String getDivision() {
        return division;
    }

    public String getPuesto() {
        return puesto;
    }

    public int getEmpresa() {
        return empresa;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public int getPersona() {
        return persona;
    }

    public String getNivelEstudio() {
        return nivelEstudio;
    }

    public String getAreaEstudio() {
        return areaEstudio;
    }

    /**
     * Empty for users built by the 30-argument constructor; only a user parsed from the service's
     * JSON carries a value.
     */
    public String getTipoEmpleado() {
        return tipoEmpleado;
    }

}
