/*
 * Talks to the web service over Volley, using a throw-away request queue for each call, and turns
 * the JSON answers into session state, local SQLite rows and screen updates. Sign-in reads the
 * profile first and then checks the password with Firebase Authentication. Only after that
 * succeeds does it store the profile in the session, fill the static names on Usuario and
 * subscribe to messaging topics built from them. Vacations and punctuality read the user id from
 * the session, so they need a signed-in user. They replace their tables in full on each answer and
 * keep the old rows on error.
 */
package com.belnovio.endomarketing.Auxiliares.Consultores;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belnovio.endomarketing.Auxiliares.Interfaces.ReferenciasFirebase;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Controladores.InformacionUsuario.VacacionesControlador;
import com.belnovio.endomarketing.Controladores.LogIn.Preferences;
import com.belnovio.endomarketing.Controladores.LogIn.RegistroUsuarioControlador;
import com.belnovio.endomarketing.Entidad.InformacionPerfil.UsuarioEntidad;
import com.belnovio.endomarketing.Entidad.PuntualidadEntidad;
import com.belnovio.endomarketing.Entidad.VacacionesEntidad;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Division;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Empresa;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Puesto;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Puntualidad;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Supervisor;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Ubicacion;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Usuario;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Vacaciones;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the company's web service for the employee's profile, e-mail, vacations and punctuality.
 */
public class ConsultorERP {

    /**
     * Base address of the profile, vacations and punctuality calls. Every request still passes
     * through direccion, so the system property can redirect it.
     */
    private static final String SERVICIO = "https://servicios.example/Endomarketing.svc/";

    /**
     * Used for toasts, request queues, SharedPreferences and the SQLite helpers; the registration
     * call casts it to RegistroUsuarioControlador.
     */
    private Context context;
    /**
     * The session returned by Sesion.getInstance, taken once in the constructor and used by every
     * callback.
     */
    private Sesion sesion;

    // Without an answer the stored rows stay as they are.
    private final Response.ErrorListener sinRespuesta = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only the stack trace is logged; the user sees no message.
            error.printStackTrace();
        }
    };

    public ConsultorERP(Context context) {
        this.context = context;
        this.sesion = Sesion.getInstance(context);
    }

    /**
     * The system property "endomarketing.servicio" (for example "http://127.0.0.1:8089") replaces
     * the scheme, host and port of a fixed service address; unset, the address stays as written.
     */
    public static String direccion(String url) {
        String servicio = System.getProperty("endomarketing.servicio");
        return servicio == null ? url : url.replaceFirst("^[a-z]+://[^/]+", servicio);
    }

    /**
     * A new queue for one request, stopped once that request has finished so that its threads end.
     */
    public static RequestQueue colaDeUnaPeticion(Context context) {
        final RequestQueue cola = Volley.newRequestQueue(context);
        cola.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // The first request to finish, whether it succeeded, failed or was cancelled,
                // stops the queue, so each queue is meant for exactly one add.
                cola.stop();
            }
        });
        return cola;
    }

    private void consultar(String url, Response.Listener<String> respuesta, Response.ErrorListener error) {
        // No queue is kept or shared between calls. Volley's default delivery runs the listeners
        // on the main thread, which lets them show toasts.
        colaDeUnaPeticion(context).add(new StringRequest(Request.Method.GET, direccion(url), respuesta, error));
    }

    /**
     * Reads the employee's profile from the service and checks the password with the sign-in
     * service. When the service can't be reached, only the number and password that "remember me"
     * stored on this device sign in, with the user stored here.
     */
    public void consultarInicioSesion(final int idUsuario, final String pwd, final boolean recuerdame) {
        consultar(SERVICIO + "consultaPerfil/" + idUsuario, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // All six objects are parsed before the Firebase call. A malformed answer
                // therefore throws JSONException, is logged, and ends the sign-in silently before
                // any password check.
                try {
                    JSONObject perfil = new JSONObject(response);
                    final Usuario usuario = new Usuario(perfil.getJSONObject("Usuario"));
                    final Supervisor supervisor = new Supervisor(perfil.getJSONObject("Supervisor"));
                    final Ubicacion ubicacion = new Ubicacion(perfil.getJSONObject("Ubicacion"));
                    final Puesto puesto = new Puesto(perfil.getJSONObject("Puesto"));
                    final Division division = new Division(perfil.getJSONObject("Division"));
                    final Empresa empresa = new Empresa(perfil.getJSONObject("Empresa"));
                    // The Firebase address comes from the service's profile, so the user types
                    // only the employee number and the password.
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(usuario.getCorreo(), pwd)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(Task<AuthResult> task) {
                                    // Any Firebase failure, whatever its cause, is shown as a
                                    // wrong password, and nothing is stored.
                                    if (!task.isSuccessful()) {
                                        Toast.makeText(context, "Contraseña incorrecta", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // The setters fill the session before the create calls. Those
                                    // calls take no arguments, so they rely on these values
                                    // already being set.
                                    sesion.setUsuario(usuario);
                                    sesion.setSupervisor(supervisor);
                                    sesion.setUbicacion(ubicacion);
                                    sesion.setPuesto(puesto);
                                    sesion.setDivision(division);
                                    sesion.setEmpresa(empresa);
                                    sesion.setPwd(pwd);
                                    sesion.setRecuerdame(recuerdame);
                                    sesion.setOnLine(true);
                                    sesion.createUsuario();
                                    sesion.createSupervisor();
                                    sesion.createUbicacion();
                                    sesion.createPuesto();
                                    sesion.createDivision();
                                    sesion.createEmpresa();
                                    // asignarNombres reads the pieces set just above, and the
                                    // subscriptions below read the static names it fills, so these
                                    // steps must stay in this order.
                                    asignarNombres();
                                    FirebaseMessaging.getInstance().subscribeToTopic(tema(Usuario.nombreUbicacion));
                                    FirebaseMessaging.getInstance().subscribeToTopic(tema(Usuario.nombrePuesto));
                                    // Only the part of the company name before the first comma is
                                    // used. "Empresa Uno, S.A." gives "Empresa Uno", which tema
                                    // turns into the topic EmpresaUno.
                                    FirebaseMessaging.getInstance().subscribeToTopic(tema(Usuario.nombreEmpresa.split(",")[0]));
                                    FirebaseMessaging.getInstance().subscribeToTopic(tema(Usuario.nombreDivision));
                                    sesion.consultarPerfilOnLine();
                                    // iniciarAplicacion comes last in both paths, after the
                                    // session and the static names are complete.
                                    sesion.iniciarAplicacion();
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error that carries an HTTP response means the server answered, and it is read
                // as an unknown employee number. Only a failure with no response at all, such as a
                // timeout or no connection, tries the offline sign-in.
                if (error.networkResponse != null) {
                    Toast.makeText(context, "Número de empleado no registrado", Toast.LENGTH_LONG).show();
                    return;
                }
                Preferences preferences = new Preferences(context.getSharedPreferences("Preferences", Context.MODE_PRIVATE));
                // Offline sign-in needs both the number and the password to match what Preferences
                // holds. The number is compared as text, so 42 matches a stored "42".
                if (!("" + idUsuario).equals(preferences.getIdUserPrefs()) || !pwd.equals(preferences.getUserPwdPrefs())) {
                    Toast.makeText(context, "Sin conexión con el servidor", Toast.LENGTH_LONG).show();
                    return;
                }
                // The user comes from the local UsuarioEntidad table, and iniciarSesionSinInternet
                // runs before asignarNombres reads the session's four pieces. No topics are
                // subscribed in this path.
                sesion.setUsuario(new UsuarioEntidad(context).readUsuario(idUsuario));
                sesion.setPwd(pwd);
                sesion.setRecuerdame(recuerdame);
                sesion.setOnLine(false);
                sesion.iniciarSesionSinInternet();
                asignarNombres();
                sesion.iniciarAplicacion();
            }
        });
    }

    /**
     * Copies four names from the session into Usuario's static fields. Each of the four session
     * getters must return an object here, or the call throws NullPointerException.
     */
    private void asignarNombres() {
        Usuario.nombreUbicacion = sesion.getUbicacion().getNombre();
        Usuario.nombrePuesto = sesion.getPuesto().getNombre();
        Usuario.nombreEmpresa = sesion.getEmpresa().getNombre();
        Usuario.nombreDivision = sesion.getDivision().getNombre();
    }

    /**
     * Topic names follow MainActivity.cerrarSesion: no spaces or commas, and "ñ" as "ni".
     */
    private String tema(String nombre) {
        // "Año Nuevo, Sur" becomes "AnioNuevoSur". Only a lower-case ñ is replaced.
        return nombre.replace(" ", "").replace(",", "").replace("ñ", "ni");
    }

    /**
     * Asks the service for the employee's e-mail and hands it to the registration screen, which
     * creates the sign-in account.
     */
    public void registrarUsuario(final int idUsuario) {
        // This address comes from ReferenciasFirebase rather than SERVICIO, but it still passes
        // through direccion.
        consultar(ReferenciasFirebase.REFERENCIA_REGISTRO_USUARIO + "/" + idUsuario, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The context must be the RegistroUsuarioControlador activity, or the cast throws
                // ClassCastException. The answer must also hold a "correo" key.
                try {
                    ((RegistroUsuarioControlador) context).registrarUsuario(idUsuario, new JSONObject(response).getString("correo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure, including having no connection, is reported as an unknown number.
                Toast.makeText(context, "Número de empleado no encontrado", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Replaces the stored periods with the service's, hands them to the session and to the
     * vacations screen when it is showing.
     */
    public void consultarVacaciones() {
        // The id is read when the call is made, so the session must already hold a user. The same
        // id goes into every stored period.
        final int idUsuario = sesion.getUsuario().getId();
        consultar(SERVICIO + "consultaVacaciones/" + idUsuario, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray periodos = new JSONArray(response);
                    VacacionesEntidad vacacionesEntidad = new VacacionesEntidad(context);
                    // The table is cleared only after the answer has parsed as an array, so a
                    // failed or non-array answer leaves the old rows. A JSONException partway
                    // through the loop leaves only the periods stored so far.
                    vacacionesEntidad.deleteAllTableVacaciones();
                    ArrayList<Vacaciones> lista = new ArrayList<>();
                    // An empty array still clears the table and gives the session an empty list.
                    for (int i = 0; i < periodos.length(); i++) {
                        Vacaciones vacaciones = new Vacaciones(idUsuario, periodos.getJSONObject(i));
                        vacacionesEntidad.createVacaciones(vacaciones);
                        lista.add(vacaciones);
                    }
                    // The session gets the same objects as the table, in the order the service
                    // sent them.
                    sesion.setListaVacaciones(lista);
                    VacacionesControlador vacacionesControlador = sesion.getVacacionesControlador();
                    // isAdded skips a screen object that exists but is not attached, so actualizar
                    // runs only on a fragment that can show the new list.
                    if (vacacionesControlador != null && vacacionesControlador.isAdded()) {
                        vacacionesControlador.actualizar();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, sinRespuesta);
    }

    /**
     * Replaces the stored check-ins and check-outs with the service's; dates are stored as
     * dd-MM-yyyy, the form PuntualidadEntidad.readPuntualidadHora looks up.
     */
    public void consultarPuntualidad() {
        // As with vacations, the session must already hold a user, and its id goes into every
        // stored record.
        final int idUsuario = sesion.getUsuario().getId();
        consultar(SERVICIO + "consultaPuntualidad/" + idUsuario, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray registros = new JSONArray(response);
                    PuntualidadEntidad puntualidadEntidad = new PuntualidadEntidad(context);
                    // Unlike vacations, nothing is handed to the session or to a screen; readers
                    // find the rows in the table.
                    puntualidadEntidad.deleteAllTablePuntualidad();
                    for (int i = 0; i < registros.length(); i++) {
                        // Each record needs the keys fecha, hora and entradaSalida. Every slash in
                        // the date becomes a hyphen and nothing else changes, so the service's
                        // date must already be in day, month, year order.
                        JSONObject registro = registros.getJSONObject(i);
                        puntualidadEntidad.createPuntualidad(new Puntualidad(idUsuario,
                                registro.getString("fecha").replace("/", "-"),
                                registro.getString("hora"), registro.getString("entradaSalida")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, sinRespuesta);
    }
}
