/*
 * Keeps one process-wide session that holds the signed-in user's profile parts (user, supervisor,
 * location, position, division, company), the vacation and notification lists and two controllers,
 * all shared through getInstance. Profile data arrives in one of two ways. Online, the create
 * methods save it to the local tables and the Firebase and ERP consultors are asked for
 * categories, vacations and punctuality. Offline, iniciarSesionSinInternet rebuilds every part
 * from those tables. createUsuario has to run before the other create methods because, through
 * borrarDB, it decides whether they wipe and insert or only update.
 */
package com.belnovio.endomarketing.Auxiliares;

import android.content.Context;
import android.content.Intent;

import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorERP;
import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorFirebase;
import com.belnovio.endomarketing.Controladores.InformacionUsuario.VacacionesControlador;
import com.belnovio.endomarketing.Controladores.Noticias.NoticiasControlador;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.DivisionEntidad;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.EmpresaEntidad;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.PuestoEntidad;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.SupervisorEntidad;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.UbicacionEntidad;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.UsuarioEntidad;
import com.belnovio.endomarketing.Entidad.Noticias.CategoriaEntidad;
import com.belnovio.endomarketing.Entidad.Noticias.NotificacionEntidad;
import com.belnovio.endomarketing.Entidad.PuntualidadEntidad;
import com.belnovio.endomarketing.Entidad.VacacionesEntidad;
import com.belnovio.endomarketing.MainActivity;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Division;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Empresa;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Puesto;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Supervisor;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Ubicacion;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Usuario;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Vacaciones;
import com.belnovio.endomarketing.Modelos.Noticias.Categoria;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;

import java.util.ArrayList;

public class Sesion {

    private Notificacion prueba;

    public Notificacion getPrueba() {
        return prueba;
    }

    public void setPrueba(Notificacion prueba) {
        this.prueba = prueba;
    }

    private static Sesion sesion;

    /**
     * The Context from the first getInstance call, used for every table helper, consultor and
     * activity start.
     */
    private Context context;
    private String pwd;
    /**
     * Only createUsuario sets borrarDB, to true, and nothing here resets it, so after one account
     * switch every later create call in the process wipes and re-inserts.
     */
    private boolean recuerdame,borrarDB=false;
    private Usuario usuario;
    private Supervisor supervisor;
    private Ubicacion ubicacion;
    private Puesto puesto;
    private Division division;
    private Empresa empresa;
    /**
     * Starts as true until setOnLine changes it.
     */
    private boolean onLine=true;
    private String fechaServidor = "17/01/1994";
    private int origen = 0;

    private ArrayList<Vacaciones> listaVacaciones;
    private ArrayList<Notificacion> listaNotificaciones;
    private NoticiasControlador noticiasControlador;
    private VacacionesControlador vacacionesControlador;

    /**
     * listaNotificaciones starts as an empty list, while listaVacaciones stays null until a
     * vacation load sets it.
     */
    private Sesion(Context context) {
        this.context=context;
        listaNotificaciones = new ArrayList<Notificacion>();
    }

    /**
     * Creates the instance lazily on the first call; the context passed on later calls is ignored
     * because the stored instance is returned as is.
     */
    public static Sesion getInstance(Context context) {
        if (sesion == null) {
            sesion = new Sesion(context);
        }
        return sesion;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isRecuerdame() {
        return recuerdame;
    }

    public void setRecuerdame(boolean recuerdame) {
        this.recuerdame = recuerdame;
    }

    public Usuario getUsuario() {
        return usuario;
    }
    public void setUsuario(Usuario usuario) {this.usuario = usuario;}
    public Supervisor getSupervisor() {
        return supervisor;
    }
    public void setSupervisor(Supervisor supervisor) {
        this.supervisor = supervisor;
    }
    public Ubicacion getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(Ubicacion ubicacion) {
        this.ubicacion = ubicacion;
    }

    public Puesto getPuesto() {
        return puesto;
    }

    public void setPuesto(Puesto puesto) {
        this.puesto = puesto;
    }

    public Division getDivision() {
        return division;
    }

    public void setDivision(Division division) {
        this.division = division;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public String getFechaServidor() {
        return fechaServidor;
    }

    public void setFechaServidor(String fechaServidor) {
        this.fechaServidor = fechaServidor;
    }

    public int getOrigen() {
        return origen;
    }

    public void setOrigen(int origen) {
        this.origen = origen;
    }

    public NoticiasControlador getNoticiasControlador() {
        return noticiasControlador;
    }

    public void setNoticiasControlador(NoticiasControlador noticiasControlador) {
        this.noticiasControlador = noticiasControlador;
    }

    public ArrayList<Notificacion> getListaNotificaciones() {
        return listaNotificaciones;
    }

    public void setListaNotificaciones(ArrayList<Notificacion> listaNotificaciones) {
        this.listaNotificaciones = listaNotificaciones;
    }

    public VacacionesControlador getVacacionesControlador() {
        return vacacionesControlador;
    }

    public void setVacacionesControlador(VacacionesControlador vacacionesControlador) {
        this.vacacionesControlador = vacacionesControlador;
    }

    public ArrayList<Vacaciones> getListaVacaciones() {
        return listaVacaciones;
    }

    public void setListaVacaciones(ArrayList<Vacaciones> listaVacaciones) {
        this.listaVacaciones = listaVacaciones;
    }

    /**
     * Starts MainActivity only when user, position, division, company and location are all set;
     * supervisor is not checked, and if any of the five is missing the call silently does nothing.
     */
    public void iniciarAplicacion(){
        if(usuario!=null && puesto!=null && division!=null && empresa!=null && ubicacion!=null){
            Intent in =new Intent(context, MainActivity.class);
            context.startActivity(in);
        }
    }

    /**
     * Needs usuario already set so its id can be read; it is then replaced by the stored row, and
     * only after that are the related records read, since each lookup uses keys from that row.
     */
    public void iniciarSesionSinInternet(){
        readUsuario(usuario.getId());
        consultarPerfilSinInternet();
    }

    /**
     * The three requests run one after another; their results are handled by the consultors, not
     * returned here.
     */
    public void consultarPerfilOnLine(){
        ConsultorFirebase cf=new ConsultorFirebase(context);
        cf.consultarCategoriaFirebase();
        createVacaciones();
        createPuntualidad();
    }

    /**
     * Reads vacations and the five related records from local tables, using the ids held in
     * usuario, which must not be null.
     */
    public void consultarPerfilSinInternet(){
        setListaVacaciones(new ArrayList<>(new VacacionesEntidad(context).readVacacionesPorUsuario(usuario.getId())));
        readSupervisor();
        readUbicacion();
        readPuesto();
        readDivision();
        readEmpresa();
    }

    /**
     * If the row read back for this id carries a different id, it is treated as a new account. For
     * example, a stored user 5 and a login as user 7 lead to wiping the user, vacation,
     * punctuality and notification tables, inserting user 7 and setting borrarDB. If it is the
     * same user, the row is only updated.
     */
    public void createUsuario(){
        UsuarioEntidad ue=new UsuarioEntidad(context);
        if(ue.readUsuario(usuario.getId()).getId()!=usuario.getId()){
            ue.deleteAllTableUsuario();
            ue.createUsuario(usuario);
            borrarDB=true;
            new VacacionesEntidad(context).deleteAllTableVacaciones();
            new PuntualidadEntidad(context).deleteAllTablePuntualidad();
            new NotificacionEntidad(context).deleteAllTableNotificacion();
        }else{
            ue.updateUsuario(usuario);
        }
    }

    /**
     * Uses borrarDB as left by createUsuario. After an account switch the table is cleared and the
     * new supervisor inserted; otherwise the existing row is updated. The four methods that follow
     * use the same pattern.
     */
    public void createSupervisor(){
        SupervisorEntidad se=new SupervisorEntidad(context);
        if(borrarDB){
            se.deleteAllTableSupervisor();
            se.createSupervisor(supervisor);
        }else{
            se.updateSupervisor(supervisor);
        }
    }

    public void createUbicacion(){
        UbicacionEntidad ue=new UbicacionEntidad(context);
        if(borrarDB){
            ue.deleteAllTableUbicacion();
            ue.createUbicacion(ubicacion);
        }else{
            ue.updateUbicacion(ubicacion);
        }
    }

    public void createPuesto(){
        PuestoEntidad pe = new PuestoEntidad(context);
        if(borrarDB){
            pe.deleteAllTablePuesto();
            pe.createPuesto(puesto);
        }else{
            pe.updatePuesto(puesto);
        }
    }

    public void createDivision(){
        DivisionEntidad de=new DivisionEntidad(context);
        if(borrarDB){
            de.deleteAllTableDivision();
            de.createDivision(division);
        }else{
            de.updateDivision(division);
        }
    }

    public void createEmpresa(){
        EmpresaEntidad ee=new EmpresaEntidad(context);
        if(borrarDB){
            ee.deleteAllTableEmpresa();
            ee.createEmpresa(empresa);
        }else{
            ee.updateEmpresa(empresa);
        }
    }

    /**
     * Inserts without clearing or checking for an existing category.
     */
    public void createCategoria(Categoria cat){
        CategoriaEntidad ce=new CategoriaEntidad(context);
        ce.createCategoria(cat);
    }

    /**
     * Asks the ERP only when no vacation rows exist locally for this user, so stored rows are not
     * refreshed here; they are handed to the session instead.
     */
    private void createVacaciones(){
        VacacionesEntidad ve=new VacacionesEntidad(context);
        if (ve.readVacacionesPorUsuario(usuario.getId()).size() == 0) {
            ConsultorERP cerp = new ConsultorERP(context);
            // The result is not stored here, so listaVacaciones keeps its earlier value when this
            // branch runs.
            cerp.consultarVacaciones();
        } else {
            setListaVacaciones(new ArrayList<>(ve.readVacacionesPorUsuario(usuario.getId())));
        }
    }

    /**
     * Unlike createVacaciones, it asks the ERP every time, without checking local rows first.
     */
    private void createPuntualidad(){
        ConsultorERP cerp=new ConsultorERP(context);
        cerp.consultarPuntualidad();
    }

    /**
     * Replaces the session's user object with the stored row for this id.
     */
    private void readUsuario(int id){
        UsuarioEntidad ue= new UsuarioEntidad(context);
        usuario=ue.readUsuario(id);
    }

    /**
     * This and the following read methods each look up one table by a foreign key taken from
     * usuario, so usuario has to be set before they run.
     */
    private void readSupervisor(){
        SupervisorEntidad se= new SupervisorEntidad(context);
        supervisor=se.readSupervisor(usuario.getSupervisor());
    }

    private void readUbicacion(){
        UbicacionEntidad ue= new UbicacionEntidad(context);
        ubicacion=ue.readUbicacion(usuario.getUbicacion());
    }

    private void readPuesto(){
        PuestoEntidad pe= new PuestoEntidad(context);
        puesto=pe.readPuesto(usuario.getPuesto());
    }

    private void readDivision(){
        DivisionEntidad de= new DivisionEntidad(context);
        division=de.readDivision(usuario.getDivision());
    }

    private void readEmpresa(){
        EmpresaEntidad ee= new EmpresaEntidad(context);
        empresa=ee.readEmpresa(usuario.getEmpresa());
    }
}
