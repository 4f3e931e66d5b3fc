/*
 * Checks the profile, vacation and punctuality sections of the drawer after a sign in against
 * servidor. Tests edit an employee's JSON under "empleados" to change what the service returns,
 * then open a section with seleccionarFragment and read the fragment's views. Vacation periods are
 * read back from the Sesion singleton and punctuality times from the local PuntualidadEntidad
 * store. Each test therefore waits for these to fill before it opens a section or asserts.
 * Calendar taps are simulated by calling the CalendarView's own date listener through reflection.
 */
package com.belnovio.endomarketing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.PuntualidadEntidad;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Profile, vacations and punctuality screens. */
public class PerfilTest extends Entorno {

    /**
     * Returns the singleton for the test application, which sign in fills with the vacation list.
     */
    private static Sesion sesion() {
        return Sesion.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Employees are keyed by their number as a string. Changes to the returned object show in the
     * service's later answers.
     */
    private JSONObject empleado(int numero) throws Exception {
        return servidor.datos().getJSONObject("empleados").getJSONObject("" + numero);
    }

    /** Opens a drawer section and returns the view of the fragment it shows. */
    private static View abrir(MainActivity main, int seccion) throws InterruptedException {
        // The fragment's view exists only once the transaction commits on the main looper, hence
        // the wait.
        main.seleccionarFragment(seccion);
        esperar(() -> main.getSupportFragmentManager().findFragmentById(R.id.contenedor).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.contenedor).getView();
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** Every cell's text of a period's row, label then number, as the list shows it when the period is expanded. */
    private static String[] dias(View vista, int periodo) {
        // With no view to reuse, getChildView builds the row afresh. Each of its children is a row
        // of cells, read left to right.
        ExpandableListView elv = vista.findViewById(R.id.vacElv);
        elv.expandGroup(periodo);
        ViewGroup hijo = (ViewGroup) elv.getExpandableListAdapter().getChildView(periodo, 0, true, null, elv);
        List<String> textos = new ArrayList<>();
        for (int fila = 0; fila < hijo.getChildCount(); fila++) {
            ViewGroup celdas = (ViewGroup) hijo.getChildAt(fila);
            for (int celda = 0; celda < celdas.getChildCount(); celda++) {
                textos.add(((TextView) celdas.getChildAt(celda)).getText().toString());
            }
        }
        return textos.toArray(new String[0]);
    }

    /**
     * Tests treat an empty time as not yet stored for that day and entry flag.
     */
    private static String hora(String fecha, String entradaSalida) {
        return new PuntualidadEntidad(RuntimeEnvironment.getApplication()).readPuntualidadHora(EMPLEADO, fecha, entradaSalida).getHora();
    }

    /** Picks a day on the calendar as the user's tap would. */
    private static void elegir(View vista, int dias) throws Exception {
        // CalendarView has no getter for its listener, so the listener is read through the
        // mDelegate field. The loop climbs the delegate's superclasses until one declares
        // mOnDateChangeListener. Calendar.MONTH is zero-based, as the listener expects, so it is
        // passed unchanged.
        CalendarView calendario = vista.findViewById(R.id.punCvCalendario);
        Field campo = CalendarView.class.getDeclaredField("mDelegate");
        campo.setAccessible(true);
        Object delegado = campo.get(calendario);
        Class<?> clase = delegado.getClass();
        while (true) {
            try {
                campo = clase.getDeclaredField("mOnDateChangeListener");
                break;
            } catch (NoSuchFieldException e) {
                clase = clase.getSuperclass();
            }
        }
        campo.setAccessible(true);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dias);
        ((CalendarView.OnDateChangeListener) campo.get(delegado)).onSelectedDayChange(calendario,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void elPerfilMuestraDatosFechasYUnaListaAbiertaALaVez() throws Exception {
        // Today's day and month in the last leap year (in a common year), whose days of the year run one ahead after February.
        int año = Calendar.getInstance().get(Calendar.YEAR);
        // The first six characters of dia(0) give today's day and month. In 2025 the year becomes
        // 2024, and in 2028 it is also 2024, four back. The birthday therefore always lies in an
        // earlier year, yet the screen must still say "Hoy".
        String cumpleanios = dia(0).substring(0, 6) + (año % 4 == 0 ? año - 4 : año - año % 4);
        // The anniversary is set for tomorrow, which the screen words as "Faltan 1 días".
        empleado(EMPLEADO).getJSONObject("Usuario").put("fechaCumpleanios", cumpleanios).put("fechaAniversario", dia(1));
        View vista = abrir(iniciarSesion(EMPLEADO, CORREO), R.id.nav_perfil);
        assertEquals("Juan Pérez López", texto(vista, R.id.perTvNombre));
        assertEquals("1001", texto(vista, R.id.perTvClaveEmpleadoInfo));
        assertEquals("Analista de Sistemas", texto(vista, R.id.perTvPuestoInfo));
        assertEquals("Hoy", texto(vista, R.id.perTvCumpleanosInfo));
        assertEquals("Faltan 1 días", texto(vista, R.id.perTvAniversarioInfo));

        ExpandableListView elv = vista.findViewById(R.id.perElv);
        ExpandableListAdapter listas = elv.getExpandableListAdapter();
        assertEquals(2, listas.getGroupCount());
        // Each child is a label-value pair, and index 1 holds the value.
        assertEquals(CORREO, ((String[]) listas.getChild(0, 5))[1]);
        assertEquals("María Gómez Ruiz", ((String[]) listas.getChild(1, 3))[1]);
        // Expanding group 1 collapses group 0, so only one list is open at a time.
        elv.expandGroup(0);
        elv.expandGroup(1);
        assertFalse(elv.isGroupExpanded(0));
        assertTrue(elv.isGroupExpanded(1));

        // A rotation: the system rebuilds the profile through its no-argument constructor.
        MainActivity girada = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        esperar(() -> true);
        assertEquals("Juan Pérez López", texto(girada.getSupportFragmentManager().findFragmentById(R.id.contenedor).getView(), R.id.perTvNombre));
    }

    /**
     * The list shows two periods. The first reads 4 days available, 8 used and 12 of right, each
     * label before its number.
     */
    @Test
    public void lasVacacionesListanCadaPeriodoConSusDias() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        esperar(() -> sesion().getListaVacaciones() != null);
        View vista = abrir(main, R.id.nav_vacaciones);
        ExpandableListAdapter periodos = ((ExpandableListView) vista.findViewById(R.id.vacElv)).getExpandableListAdapter();
        assertEquals(2, periodos.getGroupCount());
        assertEquals("Periodo 2025 - 2026", periodos.getGroup(0));
        assertEquals("Periodo 2026 - 2027", periodos.getGroup(1));
        assertArrayEquals(new String[]{"Días disponibles", "4", "Días utilizados", "8", "Días de derecho", "12"}, dias(vista, 0));
    }

    @Test
    public void sinVacacionesLaListaQuedaVaciaYSeLeeElAviso() throws Exception {
        MainActivity main = iniciarSesion(OPERADOR, CORREO_OPERADOR);
        esperar(() -> sesion().getListaVacaciones() != null);
        View vista = abrir(main, R.id.nav_vacaciones);
        assertEquals(0, ((ExpandableListView) vista.findViewById(R.id.vacElv)).getExpandableListAdapter().getGroupCount());
        assertEquals("No se encontraron vacaciones", texto(vista, R.id.vacTvNoVacaciones));
    }

    /**
     * After the service's first period changes to 1 available and 11 used, the refresh item must
     * reload it into the session and into the redrawn list.
     */
    @Test
    public void refrescarLasVacacionesMuestraLasCifrasNuevasDelServicio() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        esperar(() -> sesion().getListaVacaciones() != null);
        abrir(main, R.id.nav_vacaciones);
        empleado(EMPLEADO).getJSONArray("vacaciones").getJSONObject(0).put("diasDisponibles", 1).put("diasUtilizados", 11);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.vacMenRefrescar));
        String[] nuevos = {"Días disponibles", "1", "Días utilizados", "11", "Días de derecho", "12"};
        esperar(() -> sesion().getListaVacaciones().get(0).getDiasDisponibles() == 1);
        View vista = main.getSupportFragmentManager().findFragmentById(R.id.contenedor).getView();
        assertArrayEquals(nuevos, dias(vista, 0));
    }

    /**
     * On the second sign in the service says 99 days available, yet the list still shows 4.
     * Periods stored by the first sign in are therefore read without asking the service.
     */
    @Test
    public void conPeriodosGuardadosLaSesionLosLeeTodosSinPreguntar() throws Exception {
        iniciarSesion(EMPLEADO, CORREO);
        esperar(() -> sesion().getListaVacaciones() != null);
        nulo(Sesion.class, "sesion");
        empleado(EMPLEADO).getJSONArray("vacaciones").getJSONObject(0).put("diasDisponibles", 99);
        View vista = abrir(iniciarSesion(EMPLEADO, CORREO), R.id.nav_vacaciones);
        assertEquals(2, sesion().getListaVacaciones().size());
        assertEquals(2, ((ExpandableListView) vista.findViewById(R.id.vacElv)).getExpandableListAdapter().getGroupCount());
        assertEquals("4", dias(vista, 0)[1]);
    }

    /**
     * Opening the section shows yesterday. Choosing yesterday gives 08:55:00 and 18:05:00, and
     * choosing today, which has no records, gives "--" for both.
     */
    @Test
    public void laPuntualidadMuestraAyerYLaPrimeraEntradaYUltimaSalidaDelDiaElegido() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        esperar(() -> !hora(dia(-1), "E").isEmpty());
        View vista = abrir(main, R.id.nav_puntualidad);
        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        // The heading is the weekday and day of month in the default locale, with its first letter
        // capitalised.
        String nombre = new SimpleDateFormat("EEEE dd").format(ayer.getTime());
        assertEquals(Character.toUpperCase(nombre.charAt(0)) + nombre.substring(1), texto(vista, R.id.punTvDia));

        elegir(vista, -1);
        assertEquals("08:55:00", texto(vista, R.id.punTvHoraEntrada));
        assertEquals("18:05:00", texto(vista, R.id.punTvHoraSalida));
        elegir(vista, 0);
        assertEquals("--", texto(vista, R.id.punTvHoraEntrada));
        assertEquals("--", texto(vista, R.id.punTvHoraSalida));
    }

    /**
     * A record added to the service for today reaches the local store only through the refresh
     * item, and then shows when today is picked.
     */
    @Test
    public void refrescarLaPuntualidadGuardaLosRegistrosNuevos() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        esperar(() -> !hora(dia(-1), "E").isEmpty());
        abrir(main, R.id.nav_puntualidad);
        empleado(EMPLEADO).getJSONArray("puntualidad").put(new JSONObject().put("diasAtras", 0).put("hora", "07:30:00").put("entradaSalida", "E"));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.punMenRefrescar));
        esperar(() -> !hora(dia(0), "E").isEmpty());
        assertEquals("07:30:00", hora(dia(0), "E"));
        View vista = main.getSupportFragmentManager().findFragmentById(R.id.contenedor).getView();
        elegir(vista, 0);
        assertEquals("07:30:00", texto(vista, R.id.punTvHoraEntrada));
    }
}
