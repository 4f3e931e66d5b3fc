// Stand-in for the company's web service (…/Endomarketing.svc/…), which can't be reached from here.
// It runs on 127.0.0.1 with the JDK's HTTP server and answers the service's GET calls from the data
// file stubs/servidor/datos.json (or the file the system property endomarketing.datos names):
//   consultaConfiguracion, consultaPostAplicacion, registroUsuario/{numero}, consultaPerfil/{numero},
//   consultaVacaciones/{numero}, consultaPuntualidad/{numero}; an unknown number gets
//   404 {"error":"Empleado no encontrado"}.
// Dates that must move with the calendar are stored as day offsets and computed on each answer:
// "diasAtras" (punctuality and posts: that many days before today) and "caducaEnDias" (posts: expiry
// that many days from today, negative means already expired). "{servidor}" in any text is replaced by
// this server's address, and /imagenes/{nombre} serves the PNG stored (base64) under "imagenes".
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorEndomarketing {

    private static final Pattern RUTA = Pattern.compile("/Endomarketing\\.svc/([^/]+)(?:/([^/]+))?");
    private static final Pattern IMAGEN = Pattern.compile("/imagenes/([^/]+)");

    private final HttpServer servidor;
    private final JSONObject datos;

    private ServidorEndomarketing(HttpServer servidor, JSONObject datos) {
        this.servidor = servidor;
        this.datos = datos;
    }

    /** Starts the service on a free port. */
    public static ServidorEndomarketing iniciar() throws IOException, JSONException {
        return iniciar(0);
    }

    public static ServidorEndomarketing iniciar(int puerto) throws IOException, JSONException {
        String archivo = System.getProperty("endomarketing.datos", "stubs/servidor/datos.json");
        JSONObject datos = new JSONObject(new String(Files.readAllBytes(Paths.get(archivo)), StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        ServidorEndomarketing servidor = new ServidorEndomarketing(http, datos);
        http.createContext("/", servidor::atender);
        http.start();
        return servidor;
    }

    /** "http://127.0.0.1:PORT", the value for the app's endomarketing.servicio setting. */
    public String direccion() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort();
    }

    /**
     * The live data the answers are computed from, as read from the data file; a test may change it
     * (for example datos().getJSONObject("configuracion").put("version_android", "1.0.4")) before
     * the app asks.
     */
    public JSONObject datos() {
        return datos;
    }

    public void detener() {
        servidor.stop(0);
    }

    private void atender(HttpExchange intercambio) throws IOException {
        String ruta = intercambio.getRequestURI().getPath();
        int estado = 200;
        String tipo = "application/json; charset=utf-8";
        byte[] cuerpo;
        try {
            Matcher servicio = RUTA.matcher(ruta);
            Matcher imagen = IMAGEN.matcher(ruta);
            Object respuesta = null;
            String error = "Servicio no encontrado";
            if (servicio.matches() && servicio.group(2) != null && !datos.getJSONObject("empleados").has(servicio.group(2))) {
                error = "Empleado no encontrado";
            } else if (servicio.matches()) {
                respuesta = responder(servicio.group(1), servicio.group(2));
            } else if (imagen.matches() && datos.getJSONObject("imagenes").has(imagen.group(1))) {
                respuesta = Base64.getDecoder().decode(datos.getJSONObject("imagenes").getString(imagen.group(1)));
                tipo = "image/png";
            }
            if (respuesta == null) {
                estado = 404;
                respuesta = new JSONObject().put("error", error);
            }
            cuerpo = respuesta instanceof byte[] ? (byte[]) respuesta
                    : respuesta.toString().replace("{servidor}", direccion()).getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            estado = 500;
            cuerpo = ("{\"error\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        }
        intercambio.getResponseHeaders().set("Content-Type", tipo);
        intercambio.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    // The answer of one call, or null when there is no such call.
    private Object responder(String llamada, String numero) throws JSONException {
        if (numero == null) {
            switch (llamada) {
                case "consultaConfiguracion":
                    return new JSONObject().put("Configuracion", datos.getJSONObject("configuracion"));
                case "consultaPostAplicacion":
                    return fechar(datos.getJSONArray("posts"), "fechaEnvio", " 09:00:00");
            }
            return null;
        }
        JSONObject empleado = datos.getJSONObject("empleados").getJSONObject(numero);
        switch (llamada) {
            case "registroUsuario":
                return new JSONObject().put("correo", empleado.getJSONObject("Usuario").getString("correo"));
            case "consultaPerfil":
                JSONObject perfil = new JSONObject();
                for (String parte : new String[]{"Usuario", "Supervisor", "Ubicacion", "Puesto", "Division", "Empresa"}) {
                    perfil.put(parte, empleado.getJSONObject(parte));
                }
                return perfil;
            case "consultaVacaciones":
                return empleado.getJSONArray("vacaciones");
            case "consultaPuntualidad":
                return fechar(empleado.getJSONArray("puntualidad"), "fecha", "");
        }
        return null;
    }

    // Copies of the records with their day offsets turned into dates: "diasAtras" into campo (the
    // date, then hora) and "caducaEnDias" into "fechaCaducidad". Records without them go as stored.
    private static JSONArray fechar(JSONArray registros, String campo, String hora) throws JSONException {
        JSONArray copias = new JSONArray();
        for (int i = 0; i < registros.length(); i++) {
            JSONObject copia = new JSONObject(registros.getJSONObject(i).toString());
            if (copia.has("diasAtras")) {
                copia.put(campo, fecha(-copia.getInt("diasAtras")) + hora);
                copia.remove("diasAtras");
            }
            if (copia.has("caducaEnDias")) {
                copia.put("fechaCaducidad", fecha(copia.getInt("caducaEnDias")) + " 23:59:59");
                copia.remove("caducaEnDias");
            }
            copias.put(copia);
        }
        return copias;
    }

    private static String fecha(int dias) {
        Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.DAY_OF_MONTH, dias);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendario.getTime());
    }
}
