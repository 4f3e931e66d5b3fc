/*
 * Runs the news screens end to end under Robolectric: the post list and its rows, the detail
 * screen with like, favourite, delete, images and video, the contact reply, the filter dialog and
 * the Firebase seed writers. Each test signs in against servidor, whose datos() JSON can be edited
 * to change what the service returns next. It then waits on the screen with esperar. Rows are read
 * by binding view holders directly and tapping them, and ids() turns each started Intent's
 * "notificacion" extra into the displayed order. State is shared through the local
 * NotificacionEntidad store, the FirebaseDatabase instance and the default time zone.
 */
package com.belnovio.endomarketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.NotificacionAdaptador;
import com.belnovio.endomarketing.Controladores.Noticias.ContactarControlador;
import com.belnovio.endomarketing.Controladores.Noticias.FavoritosControlador;
import com.belnovio.endomarketing.Controladores.Noticias.NoticiasControlador;
import com.belnovio.endomarketing.Controladores.Noticias.VisualizacionControlador;
import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorFirebase;
import com.belnovio.endomarketing.Entidad.Noticias.CategoriaEntidad;
import com.belnovio.endomarketing.Entidad.Noticias.NotificacionEntidad;
import com.belnovio.endomarketing.Modelos.ModelosTemporales.CategoriaNube;
import com.belnovio.endomarketing.Modelos.ModelosTemporales.NotificacionNube;
import com.belnovio.endomarketing.Modelos.Noticias.Filtro;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class NoticiasTest extends Entorno {

    /**
     * Post 9 reaches the service only after the first list is on screen, so it can appear only
     * through the refresh. It then shows first, ahead of 4, 3, 2 and 1.
     */
    @Test
    public void losPostsListanLosVigentesDelUsuarioYRefrescarLosVuelveAPedir() throws Exception {
        MainActivity main = listaCargada();
        JSONArray posts = servidor.datos().getJSONArray("posts");
        // Copying post 0's JSON keeps every other field as in the fixture, so only the id tells
        // the new post apart. The cast below needs the news fragment to be the one in
        // R.id.contenedor, as it is right after sign in.
        posts.put(new JSONObject(posts.getJSONObject(0).toString()).put("id", 9));
        ((NoticiasControlador) main.getSupportFragmentManager().findFragmentById(R.id.contenedor)).onRefresh();
        esperar(() -> ids(main, R.id.notRecyclerView).size() == 5);
        assertEquals(List.of(9, 4, 3, 2, 1), ids(main, R.id.notRecyclerView));
    }

    @Test
    public void lasFilasDicenLasHorasYRecicladasMuestranElClipDeSuPost() throws Exception {
        // The rows compare hour fields with the clock: a zone where it is now 11:30 today, post 1 having been sent at 09:00.
        TimeZone zona = TimeZone.getDefault();
        // The offset is 11:30 in milliseconds minus the milliseconds since UTC midnight. If UTC
        // reads 15:00, that is 41,400,000 − 54,000,000 = −12,600,000, a zone 3.5 hours behind,
        // where the clock reads 11:30. The result always stays within one day either way, so the
        // int cast cannot overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) ((11 * 60 + 30) * 60000L - System.currentTimeMillis() % 86400000L), "11:30"));
        try {
            JSONArray posts = servidor.datos().getJSONArray("posts");
            JSONObject nueve = new JSONObject(posts.getJSONObject(0).toString()).put("id", 9);
            // Post 9 must not keep post 0's diasAtras, so that its date is the fechaEnvio set
            // next.
            nueve.remove("diasAtras");
            posts.put(nueve.put("fechaEnvio", dia(0) + " 10:00:00"));
            MainActivity main = iniciarSesion(EMPLEADO, CORREO);
            esperar(() -> ids(main, R.id.notRecyclerView).size() == 5);
            RecyclerView rv = main.findViewById(R.id.notRecyclerView);
            // Row 0 is post 9, sent at 10:00, so the hour fields give 11 − 10 = 1, singular. Row 4
            // is post 1, sent at 09:00, so 11 − 9 = 2, plural.
            assertEquals("Hace 1 hora", ((TextView) fila(rv, 0).findViewById(R.id.rvTvFechaRecibido)).getText().toString());
            assertEquals("Hace 2 horas", ((TextView) fila(rv, 4).findViewById(R.id.rvTvFechaRecibido)).getText().toString());

            // One row bound in turn to post 2 (no clip), 3 (images), 4 (link) and 3 again, as scrolling recycles it.
            NotificacionAdaptador.ViewHolder fila = (NotificacionAdaptador.ViewHolder) rv.getAdapter().createViewHolder(rv, 0);
            // Each triple is an adapter position, the clip's expected visibility and its expected
            // drawable resource. With the order 9, 4, 3, 2, 1, positions 3, 2 and 1 hold posts 2,
            // 3 and 4.
            int[][] esperados = {{3, View.INVISIBLE, 0}, {2, View.VISIBLE, R.drawable.ic_imagen}, {1, View.VISIBLE, R.drawable.ic_enlace}, {2, View.VISIBLE, R.drawable.ic_imagen}};
            for (int[] esperado : esperados) {
                ((NotificacionAdaptador) rv.getAdapter()).onBindViewHolder(fila, esperado[0]);
                assertEquals(esperado[1], fila.ivClip.getVisibility());
                // A zero skips the drawable check, which is used for the row whose clip is
                // invisible.
                if (esperado[2] != 0) {
                    // getCreatedFromResId names the resource the drawable came from, so binding
                    // post 3 after post 4 shows whether the link icon was replaced.
                    assertEquals(esperado[2], shadowOf(fila.ivClip.getDrawable()).getCreatedFromResId());
                }
            }
        } finally {
            // The zone is restored in finally, so a failed assertion does not leave later tests on
            // the shifted clock.
            TimeZone.setDefault(zona);
        }
    }

    @Test
    public void sinServicioSeListaLoGuardado() throws Exception {
        // The first sign in fills the local store. No new sign in follows, so once servidor is
        // stopped the second activity can list only what that store kept.
        listaCargada();
        servidor.detener();
        MainActivity otra = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar(() -> ids(otra, R.id.notRecyclerView).size() == 4);
        assertEquals(List.of(4, 3, 2, 1), ids(otra, R.id.notRecyclerView));
    }

    /**
     * The detail opened is row 1, post 3. Opening it records the same fechaVisto locally and under
     * tb_visto/3/<employee>, and a like likewise shows in both places.
     */
    @Test
    public void elDetalleMarcaVistoYDaLikeFavoritoYElimina() throws Exception {
        MainActivity main = listaCargada();
        VisualizacionControlador vis = detalle(main, 1);
        assertEquals("Vacante: Analista Sr.", ((TextView) vis.findViewById(R.id.visTvTitulo)).getText().toString());
        assertEquals("Recursos Humanos", ((TextView) vis.findViewById(R.id.visTvFirma)).getText().toString());
        NotificacionEntidad entidad = new NotificacionEntidad(main);
        assertNotEquals("", entidad.readNotificacion(3).getFechaVisto());
        assertEquals(entidad.readNotificacion(3).getFechaVisto(), leer("tb_visto/3/" + EMPLEADO).getValue());
        vis.findViewById(R.id.visIvLike).performClick();
        assertEquals(true, leer("tb_like/3/" + EMPLEADO).getValue());
        assertTrue(entidad.readNotificacion(3).isLike());

        Menu menu = shadowOf(vis).getOptionsMenu();
        // Choosing FavoritosOff makes post 3 a favourite and FavoritosOn clears it again, as the
        // favourites list shows after each.
        vis.onOptionsItemSelected(menu.findItem(R.id.visMenFavoritosOff));
        main.seleccionarFragment(R.id.nav_favoritos);
        // The fragment switch commits on the main looper, so the looper is run before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), ids(main, R.id.favRecyclerView));
        vis.onOptionsItemSelected(menu.findItem(R.id.visMenFavoritosOn));
        ((FavoritosControlador) main.getSupportFragmentManager().findFragmentById(R.id.contenedor)).onRefresh();
        assertEquals(List.of(), ids(main, R.id.favRecyclerView));
        main.seleccionarFragment(R.id.nav_noticias);

        // Delete finishes the detail screen and returns to the main screen. Masking with banderas
        // checks just the NEW_TASK and CLEAR_TASK bits, whatever other flags are set.
        vis.onOptionsItemSelected(menu.findItem(R.id.visMenEliminar));
        Intent vuelta = siguiente(vis);
        int banderas = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(banderas, vuelta.getFlags() & banderas);
        assertTrue(vis.isFinishing());
        // A main activity started from that intent lists 4, 2 and 1, so post 3 is gone from what
        // the list reads.
        MainActivity otra = Robolectric.buildActivity(MainActivity.class, vuelta).setup().get();
        esperar(() -> ids(otra, R.id.notRecyclerView).size() == 3);
        assertEquals(List.of(4, 2, 1), ids(otra, R.id.notRecyclerView));
    }

    /**
     * Row 1 is post 3, with two images and no video, so the player area is GONE. Row 0 is post 4,
     * whose link yields the video id that gets cued.
     */
    @Test
    public void lasImagenesAbrenElZoomYElEnlacePreparaElVideo() throws Exception {
        MainActivity main = listaCargada();
        VisualizacionControlador conImagenes = detalle(main, 1);
        assertEquals(View.GONE, conImagenes.findViewById(R.id.RelativePlayer).getVisibility());
        RecyclerView galeria = conImagenes.findViewById(R.id.visRvGaleria);
        assertEquals(2, galeria.getAdapter().getItemCount());
        // Tapping the second image must open a dialog whose photo view is on screen.
        fila(galeria, 1).performClick();
        // Picasso hands its results over in batches 200 ms later on the paused clock: move the clock on.
        esperar(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.visPvFoto).isShown());

        VisualizacionControlador conVideo = detalle(main, 0);
        YouTubePlayerFragment video = (YouTubePlayerFragment) conVideo.getFragmentManager().findFragmentById(R.id.youtube_player);
        // The stub player reports success through a post to the main looper, so the cue is
        // recorded only after esperar lets that run.
        esperar(() -> video.getVideoPreparado() != null);
        assertEquals("M7lc1UVf-VE", video.getVideoPreparado());
        assertEquals(View.VISIBLE, conVideo.findViewById(R.id.RelativePlayer).getVisibility());
    }

    /**
     * The contact screen is opened from post 3's menu. A reply of only spaces counts as empty: it
     * gives a toast, writes nothing under tb_respuestas and keeps the screen open. A written reply
     * sent from the toolbar menu is stored under tb_respuestas/3/<employee> with the sender's
     * data, and the screen closes.
     */
    @Test
    public void laRespuestaVaciaSeRechazaYLaEscritaSeGuarda() throws Exception {
        MainActivity main = listaCargada();
        VisualizacionControlador vis = detalle(main, 1);
        vis.onOptionsItemSelected(shadowOf(vis).getOptionsMenu().findItem(R.id.visMenContactar));
        ContactarControlador con = Robolectric.buildActivity(ContactarControlador.class, siguiente(vis)).setup().get();
        ((EditText) con.findViewById(R.id.TextRespuesta)).setText("   ");
        con.findViewById(R.id.BtnEnviar).performClick();
        assertEquals("Ingresa una respuesta", ShadowToast.getTextOfLatestToast());
        assertNull(leer("tb_respuestas").getValue());
        assertFalse(con.isFinishing());

        ((EditText) con.findViewById(R.id.TextRespuesta)).setText("Me interesa");
        con.onOptionsItemSelected(shadowOf(con).getOptionsMenu().findItem(R.id.conMenuEnviar));
        Map<?, ?> respuesta = (Map<?, ?>) leer("tb_respuestas/3/" + EMPLEADO).getValue();
        // For this employee the ext field reads "Sin extensión".
        assertEquals("Sin extensión", respuesta.get("ext"));
        assertEquals("Me interesa", respuesta.get("respuesta"));
        assertEquals("Juan Pérez López", respuesta.get("nombre"));
        assertEquals(CORREO, respuesta.get("correo"));
        assertEquals("Comercial Norte", respuesta.get("organizacion"));
        assertNotEquals("", respuesta.get("fecha"));
        assertTrue(con.isFinishing());
    }

    @Test
    public void elFiltroListaLoQueDevuelveLaConsulta() throws Exception {
        MainActivity main = listaCargada();
        // Row 2 is post 2. It is marked favourite in the local store only, so that the favourite
        // filter has something to select.
        Notificacion dos = (Notificacion) abrir(main, R.id.notRecyclerView).get(2).getSerializableExtra("notificacion");
        dos.setFavorito(true);
        new NotificacionEntidad(main).updateNotificacionById(dos);
        // The spinner position is categoria + 1, so −1 lands on position 0 and category 3 on
        // position 4. Each call checks the screen against the local query, and these expected
        // lists pin what that query returns.
        assertEquals(List.of(2), filtrar(main, "cumple", -1, false, false));
        assertEquals(List.of(3), filtrar(main, "", 3, false, false));
        assertEquals(List.of(2), filtrar(main, "", -1, true, false));
        assertEquals(List.of(3), filtrar(main, "", -1, false, true));
        // Post 4 has no expiry date.
        assertEquals(List.of(4), filtrar(main, "", 6, false, false));
    }

    /**
     * The seed writers rebuild tb_post: key 011, written beforehand, is gone afterwards, and only
     * 001 to 009 remain. Post 004 holds its category as a number and its dates and receiver level
     * as strings.
     */
    @Test
    public void lasSiembrasDejanSuArbolYLaAppLeeLasCategorias() throws Exception {
        new CategoriaNube().escribirCategoria();
        FirebaseDatabase.getInstance().getReference("tb_post/011/titulo").setValue("viejo");
        new NotificacionNube().escribirNotificacion();
        new NotificacionNube().escribirNotificacionNueva();
        List<String> claves = new ArrayList<>();
        for (DataSnapshot post : leer("tb_post").getChildren()) {
            claves.add(post.getKey());
        }
        assertEquals(List.of("001", "002", "003", "004", "005", "006", "007", "008", "009"), claves);
        DataSnapshot reunion = leer("tb_post/004");
        assertEquals("Reunión Programada", reunion.child("titulo").getValue());
        assertEquals(2L, reunion.child("categoria").getValue());
        assertEquals("02/06/2018 12:00", reunion.child("fechaCaducidad").getValue());
        assertEquals("Ubicación", reunion.child("receptor_nivel_1").getValue());

        // Read back as sign in does, without listing posts whose category images are outside this machine.
        CategoriaEntidad categorias = new CategoriaEntidad(RuntimeEnvironment.getApplication());
        // Category names reach CategoriaEntidad asynchronously, so the test waits until category 7
        // is named before reading the others.
        new ConsultorFirebase(RuntimeEnvironment.getApplication()).consultarCategoriaFirebase();
        esperar(() -> categorias.readCategoria(7).getNombre().equals("Asenso"));
        assertEquals("Frase del día", categorias.readCategoria(4).getNombre());
        assertTrue(categorias.readCategoria(3).getRespuesta());
        assertEquals("Asenso", categorias.readCategoria(7).getNombre());
    }

    // Signs the employee in and waits for the posts list: 4, 3, 2 and 1, each with its date text.
    private MainActivity listaCargada() throws InterruptedException {
        MainActivity main = iniciarSesion(EMPLEADO, CORREO);
        esperar(() -> ids(main, R.id.notRecyclerView).size() == 4);
        assertEquals(List.of(4, 3, 2, 1), ids(main, R.id.notRecyclerView));
        return main;
    }

    // Binds each row of the list and taps it, returning the Intents the taps start.
    private static List<Intent> abrir(Activity actividad, int lista) {
        // With no adapter yet the result stays empty, so size checks in esperar keep waiting.
        // getNextStartedActivity removes the intent it returns, so each tap's intent is collected
        // once, in row order.
        RecyclerView rv = actividad.findViewById(lista);
        List<Intent> intents = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View fila = fila(rv, i);
            // Every row must show a non-empty date text.
            assertNotEquals("", ((TextView) fila.findViewById(R.id.rvTvFechaRecibido)).getText().toString());
            fila.performClick();
            intents.add(shadowOf(actividad).getNextStartedActivity());
        }
        return intents;
    }

    /**
     * Gives the ids of the posts as listed, top first, each taken from its tap's "notificacion"
     * extra.
     */
    private static List<Integer> ids(Activity actividad, int lista) {
        List<Integer> ids = new ArrayList<>();
        for (Intent intent : abrir(actividad, lista)) {
            ids.add(((Notificacion) intent.getSerializableExtra("notificacion")).getId());
        }
        return ids;
    }

    /**
     * Builds and binds a fresh holder instead of reading laid-out children, so rows past the
     * screen can be reached. Asking for the view type gives adapters with several row types the
     * matching holder. The warning is suppressed for the raw adapter cast.
     */
    @SuppressWarnings("unchecked")
    private static View fila(RecyclerView rv, int posicion) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adaptador = rv.getAdapter();
        RecyclerView.ViewHolder holder = adaptador.createViewHolder(rv, adaptador.getItemViewType(posicion));
        adaptador.bindViewHolder(holder, posicion);
        return holder.itemView;
    }

    /**
     * abrir taps every row, and the intent from row fila starts the detail activity.
     */
    private static VisualizacionControlador detalle(MainActivity main, int fila) {
        return Robolectric.buildActivity(VisualizacionControlador.class, abrir(main, R.id.notRecyclerView).get(fila)).setup().get();
    }

    // Fills the filter dialog and taps "Filtrar"; the ids listed must be those the query returns.
    private static List<Integer> filtrar(MainActivity main, String titulo, int categoria, boolean favorito, boolean imagenes) {
        // The dialog opened from the toolbar menu is the latest one shown, which is how it is
        // found next.
        main.onOptionsItemSelected(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.fraMenFiltros));
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.filEtTitulo)).setText(titulo);
        ((Spinner) dialogo.findViewById(R.id.filSpCategoria)).setSelection(categoria + 1);
        ((CheckBox) dialogo.findViewById(R.id.filCbFavorito)).setChecked(favorito);
        ((CheckBox) dialogo.findViewById(R.id.filCbImagen)).setChecked(imagenes);
        dialogo.findViewById(R.id.filBtnFiltrar).performClick();
        // Filtrar must close the dialog.
        assertFalse(dialogo.isShowing());
        List<Integer> consulta = new ArrayList<>();
        // The same criteria go through NotificacionEntidad's filter query, with all dates set to
        // 1/1/2018, and the ids on screen must equal its result.
        for (Notificacion n : new NotificacionEntidad(main).readAllNotificacionFiltro(
                new Filtro(titulo, categoria, favorito, imagenes, imagenes, 1, 1, 2018, 1, 1, 2018))) {
            consulta.add(n.getId());
        }
        assertEquals(consulta, ids(main, R.id.notRecyclerView));
        return consulta;
    }

    /**
     * Reads a node once through a single-value listener. The one-cell array lets the anonymous
     * listener hand the snapshot out, and esperar waits for it. An empty path still yields a
     * snapshot whose value is null, which the reply test relies on.
     */
    private static DataSnapshot leer(String ruta) throws InterruptedException {
        DataSnapshot[] nodo = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(ruta).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                nodo[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        esperar(() -> nodo[0] != null);
        return nodo[0];
    }
}
