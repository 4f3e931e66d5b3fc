/*
 * Checks the main screen reached through a real login: the drawer header, which drawer items each
 * employee sees, the fragment and toolbar menu each item brings, the date-bounded banner, and the
 * dialogs for back and sign-out. Small helpers read the drawer menu, the fragment in
 * R.id.contenedor and the toolbar menu. elegir calls onNavigationItemSelected directly and drains
 * the looper so the fragment transaction has run before the checks.
 */
package com.belnovio.endomarketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.belnovio.endomarketing.Controladores.AcercaDeControlador;
import com.belnovio.endomarketing.Controladores.EticaControlador;
import com.belnovio.endomarketing.Controladores.EventosControlador;
import com.belnovio.endomarketing.Controladores.FilosofiaHistoria.FilosofiaControlador;
import com.belnovio.endomarketing.Controladores.FilosofiaHistoria.HistoriaControlador;
import com.belnovio.endomarketing.Controladores.InformacionUsuario.PerfilControlador;
import com.belnovio.endomarketing.Controladores.InformacionUsuario.PuntualidadControlador;
import com.belnovio.endomarketing.Controladores.InformacionUsuario.VacacionesControlador;
import com.belnovio.endomarketing.Controladores.LogIn.InicioSesionControlador;
import com.belnovio.endomarketing.Controladores.Noticias.FavoritosControlador;
import com.belnovio.endomarketing.Controladores.Noticias.NoticiasControlador;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class MainActivityTest extends Entorno {

    private static Menu cajon(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    private static Fragment seccion(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private static void elegir(MainActivity main, int id) throws InterruptedException {
        main.onNavigationItemSelected(cajon(main).findItem(id));
        // One idle lets the committed fragment attach and its options menu build before the caller
        // reads them.
        esperar(() -> true);
    }

    private static Menu opciones(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    private static AlertDialog pregunta() {
        // The cast throws if the latest dialog is not an appcompat AlertDialog; the assertion
        // ensures it is still open.
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        return dialogo;
    }

    @Test
    public void laCabeceraSaludaConLaFotoRedonda() throws Exception {
        // A 6 x 3 photo, of which the centred 3 x 3 square is shown.
        servidor.datos().getJSONObject("empleados").getJSONObject("" + EMPLEADO).getJSONObject("Usuario")
                .put("foto", "iVBORw0KGgoAAAANSUhEUgAAAAYAAAADCAIAAAA/Y+msAAAAEUlEQVR42mM4UcGAhhiIEgIAj6cWgR5JOssAAAAASUVORK5CYII=");
        // The photo was changed in server data before login, so the login carries it into the
        // header.
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The header greets with the first name only.
        assertEquals("Hola Juan", ((TextView) nav.getHeaderView(0).findViewById(R.id.navTvNombre)).getText().toString());
        Bitmap foto = ((BitmapDrawable) ((ImageView) nav.getHeaderView(0).findViewById(R.id.navIvFoto)).getDrawable()).getBitmap();
        // Robolectric's legacy graphics (the only ones on Arm Linux) paint no masks, so the round
        // corners can't be read; the bitmap's history shows the centred square drawn onto a new one.
        assertEquals("Bitmap (3 x 3)\nBitmap for 74 bytes at (1,0) with width 3 and height 3",
                shadowOf(foto).getDescription());
        // The employee sees these items; unOperadorNoVeVacacionesNiPuntualidad shows the operator
        // does not.
        assertTrue(cajon(main).findItem(R.id.nav_vacaciones).isVisible());
        assertTrue(cajon(main).findItem(R.id.nav_puntualidad).isVisible());
    }

    @Test
    public void unOperadorNoVeVacacionesNiPuntualidad() throws Exception {
        MainActivity main = iniciarSesion(OPERADOR, CORREO_OPERADOR);
        assertFalse(cajon(main).findItem(R.id.nav_vacaciones).isVisible());
        assertFalse(cajon(main).findItem(R.id.nav_puntualidad).isVisible());
        assertTrue(cajon(main).findItem(R.id.nav_perfil).isVisible());
    }

    @Test
    public void cadaSeccionAbreConSuMenuYSeRecuerda() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        assertTrue(seccion(main) instanceof NoticiasControlador);
        // Each row: drawer item, fragment class expected in the container, and the id of the first
        // toolbar item; news alone has a second toolbar item, hence the size check below.
        Object[][] casos = {
                {R.id.nav_filosofia, FilosofiaControlador.class, R.id.fraMenAcercaDe},
                {R.id.nav_etica, EticaControlador.class, R.id.fraMenAcercaDe},
                {R.id.nav_eventos, EventosControlador.class, R.id.fraMenAcercaDe},
                {R.id.nav_perfil, PerfilControlador.class, R.id.fraMenAcercaDe},
                {R.id.nav_vacaciones, VacacionesControlador.class, R.id.vacMenRefrescar},
                {R.id.nav_puntualidad, PuntualidadControlador.class, R.id.punMenRefrescar},
                {R.id.nav_noticias, NoticiasControlador.class, R.id.fraMenFiltros},
                {R.id.nav_favoritos, FavoritosControlador.class, R.id.fraMenAcercaDe}};
        for (Object[] caso : casos) {
            elegir(main, (int) caso[0]);
            assertEquals(caso[1], seccion(main).getClass());
            Menu opciones = opciones(main);
            // The class in the message names the failing row.
            assertEquals(caso[1] + "", (int) caso[2], opciones.getItem(0).getItemId());
            assertEquals(caso[2].equals(R.id.fraMenFiltros) ? 2 : 1, opciones.size());
        }
        // A new MainActivity without the login intent reopens favourites, the last row chosen, so
        // the choice outlives the activity.
        MainActivity otra = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar(() -> true);
        assertTrue(seccion(otra) instanceof FavoritosControlador);
        assertEquals(1, opciones(otra).size());
        assertEquals(R.id.fraMenAcercaDe, opciones(otra).getItem(0).getItemId());
    }

    @Test
    public void elBannerSaleSoloEntreLasFechas() throws Exception {
        iniciarSesion(EMPLEADO, CORREO);
        // Waits for the login's configuration so that clearing its start date later marks each
        // reload.
        esperar(() -> !InicioSesionControlador.configuracion.getFechaInicio().isEmpty());
        // Each row: start and end as days from today, then 1 if the banner must show; rows with 0
        // at either end show it, so both bounds count, while a start tomorrow or an end yesterday
        // hides it.
        int[][] casos = {{0, 0, 1}, {0, 3, 1}, {-3, 3, 1}, {-3, 0, 1}, {1, 3, 0}, {-3, -1, 0}};
        JSONObject configuracion = servidor.datos().getJSONObject("configuracion");
        for (int[] caso : casos) {
            String inicio = dia(caso[0]);
            configuracion.put("fechaInicial", inicio).put("fechaVigencia", dia(caso[1]));
            // Emptying the start date lets the wait below tell that the new login screen loaded
            // the edited dates.
            InicioSesionControlador.configuracion.setFechaInicio("");
            Robolectric.buildActivity(InicioSesionControlador.class).setup();
            esperar(() -> inicio.equals(InicioSesionControlador.configuracion.getFechaInicio()));
            // A fresh main screen per round decides from the just-loaded configuration; the banner
            // is found by its fragment tag.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            esperar(() -> true);
            assertEquals(caso[0] + ".." + caso[1], caso[2] == 1,
                    main.getSupportFragmentManager().findFragmentByTag("tagPersonalizado") != null);
        }
    }

    @Test
    public void acercaDeMuestraLaVersion() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        // onOptionsItemSelected is called directly with the toolbar item, and the intent it starts
        // feeds the about screen.
        main.onOptionsItemSelected(opciones(main).findItem(R.id.fraMenAcercaDe));
        Intent intent = siguiente(main);
        AcercaDeControlador acerca = Robolectric.buildActivity(AcercaDeControlador.class, intent).setup().get();
        // contains, because the version text holds more than the version itself.
        assertTrue(((TextView) acerca.findViewById(R.id.adTvVersion)).getText().toString().contains("1.0.3"));
    }

    @Test
    public void elEnlaceDeFilosofiaAbreLaHistoria() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        elegir(main, R.id.nav_filosofia);
        // The link belongs to the philosophy fragment, reachable through main.findViewById since
        // that fragment is attached to main.
        main.findViewById(R.id.filTvHistoriaGFA).performClick();
        Intent intent = siguiente(main);
        assertEquals(HistoriaControlador.class.getName(), intent.getComponent().getClassName());
        HistoriaControlador historia = Robolectric.buildActivity(HistoriaControlador.class, intent).setup().get();
        esperar(() -> true);
        // The idle lets HistoriaControlador's fragment transaction put EventosControlador into
        // android.R.id.content.
        assertTrue(historia.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EventosControlador);
    }

    @Test
    public void cerrarSesionPreguntaYVuelveAlLoginLimpiandoLaTarea() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        elegir(main, R.id.nav_cerrar);
        // Sign-out goes ahead on the NEGATIVE button, while back stays on POSITIVE, so the buttons
        // are chosen by their placement in each dialog.
        pregunta().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent intent = siguiente(main);
        assertEquals(InicioSesionControlador.class.getName(), intent.getComponent().getClassName());
        int banderas = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only the two flags, so extra flags on the intent don't affect the check.
        assertEquals(banderas, intent.getFlags() & banderas);
    }

    @Test
    public void atrasPreguntaYCancelarSeQueda() throws Exception {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        main.onBackPressed();
        AlertDialog dialogo = pregunta();
        // The positive button here cancels: the dialog closes, nothing starts, the activity keeps
        // running and news stays shown.
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(() -> true);
        assertFalse(dialogo.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertTrue(seccion(main) instanceof NoticiasControlador);
    }
}
