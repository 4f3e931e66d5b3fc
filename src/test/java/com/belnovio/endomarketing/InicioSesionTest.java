/*
 * Drives the splash, login, registration and password-recovery screens through their views and
 * checks what each click leads to: the next started activity, toasts, dialogs, the session, local
 * SQLite rows and the reset mails FirebaseAuth recorded. Each attempt builds fresh screens with
 * login() or registro() and fills them through escribir. rechazo proves a rejected click shows a
 * given toast and starts nothing. Server answers are changed before a screen starts by editing
 * servidor.datos().
 */
package com.belnovio.endomarketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnovio.endomarketing.Auxiliares.DBHelper;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Controladores.AvisoControlador;
import com.belnovio.endomarketing.Controladores.LogIn.CorreoEnviadoControlador;
import com.belnovio.endomarketing.Controladores.LogIn.InicioSesionControlador;
import com.belnovio.endomarketing.Controladores.LogIn.Preferences;
import com.belnovio.endomarketing.Controladores.LogIn.RecuperarPWDControlador;
import com.belnovio.endomarketing.Controladores.LogIn.RegistroPWDControlador;
import com.belnovio.endomarketing.Controladores.LogIn.RegistroUsuarioControlador;
import com.belnovio.endomarketing.Controladores.LogIn.SplashControlador;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.SupervisorEntidad;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.UsuarioEntidad;
import com.belnovio.endomarketing.Entidad.VacacionesEntidad;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class InicioSesionTest extends Entorno {

    /**
     * Application context, used for resources, shared preferences and the local entity and
     * database helpers.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void elSplashAbreElInicio() throws Exception {
        // setup() takes the splash through create, start and resume; siguiente then waits for the
        // screen it starts.
        Activity splash = Robolectric.buildActivity(SplashControlador.class).setup().get();
        assertEquals(InicioSesionControlador.class.getName(), siguiente(splash).getComponent().getClassName());
    }

    @Test
    public void elInicioCargaLaConfiguracionYMuestraLaBienvenidaUnaVez() throws Exception {
        InicioSesionControlador login = login();
        // The configuration arrives asynchronously, so the test waits for the server's expiry date
        // to land in the static configuracion before reading the version.
        esperar(() -> "31/01/2020".equals(InicioSesionControlador.configuracion.getFechaVencimiento()));
        assertEquals("1.0.3", InicioSesionControlador.configuracion.getVersion());
        // No update dialog, because the server's version_android matches;
        // otraVersionPideActualizarSinPoderCancelar changes it.
        assertNull(ShadowDialog.getLatestDialog());
        // With no remembered profile the enter button's text uses colorPrimary; once preferences
        // hold a profile it is colorBlanco.
        assertEquals(app.getColor(R.color.colorPrimary), ((Button) login.findViewById(R.id.isBtnEntrar)).getCurrentTextColor());
        View bienvenida = login.findViewById(R.id.RelativeMain);
        assertEquals(View.VISIBLE, bienvenida.getVisibility());
        login.findViewById(R.id.imageCerrar).performClick();
        assertEquals(View.GONE, bienvenida.getVisibility());
        // A second, freshly built login screen starts with the panel hidden, so closing it once is
        // kept beyond the activity.
        assertEquals(View.GONE, login().findViewById(R.id.RelativeMain).getVisibility());
    }

    @Test
    public void otraVersionPideActualizarSinPoderCancelar() throws Exception {
        // Edited before the screen starts, so the configuration it loads reports a version
        // different from the app's.
        servidor.datos().getJSONObject("configuracion").put("version_android", "1.0.4");
        login();
        esperar(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        // Not cancelable means back or a tap outside cannot dismiss the prompt.
        assertFalse(shadowOf(dialogo).isCancelable());
    }

    @Test
    public void losDatosRecordadosSeLlenan() throws Exception {
        String foto = servidor.datos().getJSONObject("empleados").getJSONObject("1001").getJSONObject("Usuario").getString("foto");
        // Mode 0 is MODE_PRIVATE; the profile is stored with the server's own photo so it matches
        // the employee's record.
        new Preferences(app.getSharedPreferences("Preferences", 0)).setPerfil(foto, "" + EMPLEADO, PWD);
        // commit() writes synchronously, so the login screen's onCreate already reads numLogs
        // alongside the profile.
        app.getSharedPreferences("Preferences", 0).edit().putInt("numLogs", 2).commit();
        InicioSesionControlador login = login();
        assertEquals("" + EMPLEADO, texto(login, R.id.isEtUsuario));
        assertEquals(PWD, texto(login, R.id.isEtPassword));
        assertTrue(((CheckBox) login.findViewById(R.id.isCbMantenerSesion)).isChecked());
        assertEquals(app.getColor(R.color.colorBlanco), ((Button) login.findViewById(R.id.isBtnEntrar)).getCurrentTextColor());
    }

    @Test
    public void elEmpleadoEntraYQuedaGuardado() throws Exception {
        // recuerdame is false, yet the checks below show the session and local tables are still
        // filled.
        Intent main = entrar(EMPLEADO, PWD, false);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // prepararEntorno cleared the session, so this instance is the one the login filled with
        // user, supervisor, division and password.
        Sesion sesion = Sesion.getInstance(app);
        assertEquals("Juan", sesion.getUsuario().getNombreSolo());
        assertEquals("María Gómez Ruiz", sesion.getSupervisor().getNombre());
        assertEquals("Comercial", sesion.getDivision().getNombre());
        assertEquals(PWD, sesion.getPwd());
        // The login also writes the user and supervisor into local tables, readable by id; 900 is
        // the supervisor id in the server data.
        assertEquals("Juan", new UsuarioEntidad(app).readUsuario(EMPLEADO).getNombreSolo());
        assertEquals("María Gómez Ruiz", new SupervisorEntidad(app).readSupervisor(900).getNombre());
        Calendar hoy = Calendar.getInstance();
        try (Cursor fila = new DBHelper(app).getReadableDatabase().rawQuery("SELECT ultima_sesion FROM TB_USUARIO WHERE id = ?", new String[]{"" + EMPLEADO})) {
            assertTrue(fila.moveToFirst());
            // ultima_sesion holds day/month/year without zero padding, and the month is +1 because
            // Calendar counts from 0: day 5 of month index 2 expects "5/3/" followed by the year.
            assertEquals(hoy.get(Calendar.DAY_OF_MONTH) + "/" + (hoy.get(Calendar.MONTH) + 1) + "/" + hoy.get(Calendar.YEAR), fila.getString(0));
        }
        // The vacation rows are saved after the main screen starts, so the test waits until both
        // rows from the server data are in.
        esperar(() -> new VacacionesEntidad(app).readVacacionesPorUsuario(EMPLEADO).size() == 2);
        assertEquals(2, new VacacionesEntidad(app).readVacacionesPorUsuario(EMPLEADO).size());
    }

    @Test
    public void claveErroneaONumeroDesconocidoSeQuedanEnElInicio() throws Exception {
        // The account exists, so the wrong password is rejected by the password check rather than
        // for lack of an account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(CORREO, PWD);
        rechazo(escribir(login(), EMPLEADO, "otra"), R.id.isBtnEntrar, "Contraseña incorrecta");
        rechazo(escribir(login(), 9999, PWD), R.id.isBtnEntrar, "Número de empleado no registrado");
        // The privacy box is ticked so that only the unknown number can cause the rejection.
        RegistroUsuarioControlador registro = registro("9999", true);
        rechazo(registro, R.id.ruBtnSiguiente, "Número de empleado no encontrado");
        // A number past the int range, which the number keyboard still lets through.
        rechazo(registro("99999999999", true), R.id.ruBtnSiguiente, "Número de empleado no encontrado");
        // escribir takes an int, so the password is filled through it and the number is then
        // overwritten with text too long for an int.
        InicioSesionControlador login = escribir(login(), 0, PWD);
        ((EditText) login.findViewById(R.id.isEtUsuario)).setText("99999999999");
        rechazo(login, R.id.isBtnEntrar, "Número de empleado no registrado");
    }

    @Test
    public void formulariosIncompletosAvisan() throws Exception {
        // Login and registration both expect this same message for an empty number.
        String faltan = app.getString(R.string.reg_usu_error_clave_vacia);
        rechazo(login(), R.id.isBtnEntrar, faltan);
        rechazo(registro("", true), R.id.ruBtnSiguiente, faltan);
        // A known number with the privacy box unticked is rejected on the box alone.
        rechazo(registro("" + OPERADOR, false), R.id.ruBtnSiguiente, "Primero debes aceptar el aviso de privacidad");
        rechazo(Robolectric.buildActivity(RecuperarPWDControlador.class).setup().get(), R.id.rpwdBtnEnviar,
                app.getString(R.string.rec_pwd_error_correo_vacio));
    }

    @Test
    public void sinServidorEntraSoloElUsuarioRecordado() throws Exception {
        // Entering with recuerdame true and opening the main screen stores the user locally;
        // clearing the session and stopping the server then mimics a new process started offline.
        Robolectric.buildActivity(MainActivity.class, entrar(EMPLEADO, PWD, true)).setup();
        nulo(Sesion.class, "sesion");
        servidor.detener();
        // Offline, a wrong password gets the connection error, not "Contraseña incorrecta".
        rechazo(escribir(login(), EMPLEADO, "otra"), R.id.isBtnEntrar, "Sin conexión con el servidor");
        // The remembered number and password still enter offline, and the session is rebuilt from
        // local data, location included.
        InicioSesionControlador login = escribir(login(), EMPLEADO, PWD);
        login.findViewById(R.id.isBtnEntrar).performClick();
        assertEquals(MainActivity.class.getName(), siguiente(login).getComponent().getClassName());
        Sesion sesion = Sesion.getInstance(app);
        assertEquals("Juan", sesion.getUsuario().getNombreSolo());
        assertEquals("María Gómez Ruiz", sesion.getSupervisor().getNombre());
        assertEquals("Planta Norte", sesion.getUbicacion().getNombre());
    }

    @Test
    public void elRegistroEnviaElCorreoYVuelveAlInicio() throws Exception {
        // No FirebaseAuth account is created for this employee here; registration sends the reset
        // mail to the address in the server data.
        RegistroUsuarioControlador registro = registro("" + OPERADOR, true);
        registro.findViewById(R.id.BotonAviso).performClick();
        // siguiente consumes the notice screen's intent, so the next siguiente sees what the
        // submit button starts.
        assertEquals(AvisoControlador.class.getName(), siguiente(registro).getComponent().getClassName());
        registro.findViewById(R.id.ruBtnSiguiente).performClick();
        Intent enviado = siguiente(registro);
        assertEquals(CorreoEnviadoControlador.class.getName(), enviado.getComponent().getClassName());
        // getCorreosRestablecimiento lists the addresses reset mails went to; the first must be
        // the operator's.
        assertEquals(CORREO_OPERADOR, FirebaseAuth.getInstance().getCorreosRestablecimiento().get(0));
        Activity correo = Robolectric.buildActivity(CorreoEnviadoControlador.class, enviado).setup().get();
        // The screen shows the address with most of the part before the @ masked and the domain
        // intact.
        assertEquals("lu****r*****z@empresa.example", texto(correo, R.id.ceTvCorreo));
        correo.findViewById(R.id.ceBtnVolver).performClick();
        assertEquals(InicioSesionControlador.class.getName(), siguiente(correo).getComponent().getClassName());
        // The same screen, submitted again, is rejected because the number was registered by the
        // first submit.
        rechazo(registro, R.id.ruBtnSiguiente, "Usuario ya registrado");
    }

    @Test
    public void olvidoLaContraseniaEnviaElCorreo() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@empresa.example", PWD);
        InicioSesionControlador login = login();
        login.findViewById(R.id.isTvOlvidoContraseña).performClick();
        // The recovery screen is built from the intent the login started, as the app would open
        // it.
        Activity recuperar = Robolectric.buildActivity(RecuperarPWDControlador.class, siguiente(login)).setup().get();
        ((EditText) recuperar.findViewById(R.id.rpwdEtCorreo)).setText("ana@empresa.example");
        recuperar.findViewById(R.id.rpwdBtnEnviar).performClick();
        Intent enviado = siguiente(recuperar);
        assertEquals(CorreoEnviadoControlador.class.getName(), enviado.getComponent().getClassName());
        // The masked address travels as the emailEncriptado extra; with a three-character part
        // before the @, only its first character stays.
        assertEquals("a**@empresa.example", enviado.getStringExtra("emailEncriptado"));
        assertEquals("ana@empresa.example", FirebaseAuth.getInstance().getCorreosRestablecimiento().get(0));
    }

    @Test
    public void registrarContraseniaAbreLaPantallaPrincipal() throws Exception {
        Activity registro = Robolectric.buildActivity(RegistroPWDControlador.class).setup().get();
        // No fields are filled; the click alone leads to MainActivity.
        registro.findViewById(R.id.rpBtnRegistrar).performClick();
        assertEquals(MainActivity.class.getName(), siguiente(registro).getComponent().getClassName());
    }

    /**
     * Each call yields a new activity with its own view tree, so every attempt starts from empty
     * fields.
     */
    private static InicioSesionControlador login() {
        return Robolectric.buildActivity(InicioSesionControlador.class).setup().get();
    }

    private static InicioSesionControlador escribir(InicioSesionControlador login, int empleado, String pwd) {
        ((EditText) login.findViewById(R.id.isEtUsuario)).setText("" + empleado);
        ((EditText) login.findViewById(R.id.isEtPassword)).setText(pwd);
        return login;
    }

    /**
     * Always creates the CORREO account, whatever number is typed; callers here pass only
     * EMPLEADO.
     */
    private Intent entrar(int empleado, String pwd, boolean recuerdame) throws InterruptedException {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(CORREO, PWD);
        InicioSesionControlador login = escribir(login(), empleado, pwd);
        ((CheckBox) login.findViewById(R.id.isCbMantenerSesion)).setChecked(recuerdame);
        login.findViewById(R.id.isBtnEntrar).performClick();
        return siguiente(login);
    }

    private static RegistroUsuarioControlador registro(String numero, boolean aviso) {
        RegistroUsuarioControlador registro = Robolectric.buildActivity(RegistroUsuarioControlador.class).setup().get();
        ((EditText) registro.findViewById(R.id.ruEtClave)).setText(numero);
        ((CheckBox) registro.findViewById(R.id.CheckAviso)).setChecked(aviso);
        return registro;
    }

    /** Clicks the button, waits for the toast and checks that no screen opened. */
    private static void rechazo(Activity actividad, int boton, String aviso) throws InterruptedException {
        // Clearing earlier toasts keeps a toast from a previous attempt from satisfying the wait.
        ShadowToast.reset();
        actividad.findViewById(boton).performClick();
        // If the toast never shows, esperar gives up after about five seconds and the assertion
        // below reports the text actually shown.
        esperar(() -> aviso.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(aviso, ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes what it returns, so null here proves this click started
        // nothing new since the last siguiente.
        assertNull(shadowOf(actividad).getNextStartedActivity());
    }

    private static String texto(Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }
}
