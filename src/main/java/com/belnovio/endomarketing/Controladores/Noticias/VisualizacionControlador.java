/*
 * Shows one notification taken from the launching intent: its title, formatted received date,
 * message, signature, category image, an image gallery and an optional YouTube video cued from its
 * link. onCreate must keep its order, because asignarDatos creates the session and local entity
 * and builds the gallery array that darVisto, configurarElementos and later taps rely on. The
 * first view stamps a seen time both locally and through ConsultorFirebase. Likes, favourites and
 * soft deletion are saved to the local row through the same entity. Back and up always restart
 * MainActivity in a cleared task.
 */
package com.belnovio.endomarketing.Controladores.Noticias;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.FechaAdaptador;
import com.belnovio.endomarketing.Auxiliares.Adaptadores.GaleriaAdaptador;
import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorFirebase;
import com.belnovio.endomarketing.Auxiliares.Interfaces.FechaEstandares;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.Noticias.CategoriaEntidad;
import com.belnovio.endomarketing.Entidad.Noticias.NotificacionEntidad;
import com.belnovio.endomarketing.MainActivity;
import com.belnovio.endomarketing.Modelos.Noticias.Categoria;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;
import com.belnovio.endomarketing.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VisualizacionControlador extends AppCompatActivity implements FechaEstandares, View.OnClickListener, YouTubePlayer.OnInitializedListener{

    private Context context = this;

    //Aqui colocar la llave que nos da Google
    private String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";

    private ImageView ivCategoria, ivLike;
    private MenuItem miFavoritosOn, miFavoritosOff, miEliminar, miContactar;
    private RecyclerView rvGaleria;
    private TextView tvTitulo, tvFecha, tvMensaje, tvFirma;
    private RecyclerView.Adapter adaptador;
    private RecyclerView.LayoutManager layoutManager;
    private String[] galeria;
    List<Categoria> listaCategoria;

    private Notificacion notification;
    private NotificacionEntidad entidad;
    private Sesion sesion;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visualizacion_controlador);
        setTitle("");
        Log.d("VISUALIZACION", "CONTROLADOR");

        // Every later step dereferences this object, so the launching intent must carry this
        // extra.
        notification = (Notificacion) getIntent().getSerializableExtra("notificacion");

        entrelazarUI();
        asignarEscuchas();
        asignarDatos(notification);
        darVisto();
        configurarElementos();

        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment)
                getFragmentManager().findFragmentById(R.id.youtube_player);

        // The outcome arrives later through the two listener callbacks below, which read the
        // notification field set above.
        youTubePlayerFragment.initialize(GOOGLE_API_KEY, this);

        RelativeLayout layoutReproductor = findViewById(R.id.RelativePlayer);

        // With an empty link the player area is hidden, although the player was still initialized
        // above.
        if(notification.getEnlace().equals("")){
            layoutReproductor.setVisibility(View.GONE);
        }



    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its earlier state, so the video is cued only on a fresh start;
        // cueVideo loads it without starting playback.
        if (!wasRestored) {

            youTubePlayer.cueVideo(notification.getEnlace());

        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only errors the user can resolve get the library's dialog, opened with request code 1;
        // any other failure is dropped without notice.
        if(youTubeInitializationResult.isUserRecoverableError()){
            youTubeInitializationResult.getErrorDialog(this,1).show();
        }
    }

    private void entrelazarUI() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ivCategoria = findViewById(R.id.visIvCategoria);
        ivLike = findViewById(R.id.visIvLike);

        rvGaleria = findViewById(R.id.visRvGaleria);

        tvTitulo = findViewById(R.id.visTvTitulo);
        tvFecha = findViewById(R.id.visTvFecha);
        tvMensaje = findViewById(R.id.visTvMensaje1);
        tvFirma = findViewById(R.id.visTvFirma);
    }

    private void asignarEscuchas() {
        ivLike.setOnClickListener(this);
    }

    private void asignarDatos(Notificacion notificacion) {
        // The session and entity are created here rather than in onCreate, so darVisto, the menu
        // handlers and onClick all depend on this method having run first.
        sesion = Sesion.getInstance(context);
        entidad = new NotificacionEntidad(context);

        //Leer el catalogo y colocar datos de noticia

        CategoriaEntidad entidadCate = new CategoriaEntidad(context);

        // The category's image field may hold a JSON array of URLs, and then its first entry is
        // used, so ["u1","u2"] gives u1. Any other text fails to parse, the exception is only
        // printed, and the raw value is loaded as the URL.
        String urlImagen =entidadCate.readCategoria(notificacion.getCategoria()).getImagen();

        try {
            JSONArray imagenes = new JSONArray(urlImagen);
            urlImagen = imagenes.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same drawable is shown while loading and on failure, and both callbacks are empty,
        // so load results are not acted on.
        Picasso.get().load(urlImagen).placeholder(R.drawable.img_logo_filosofia).error(R.drawable.img_logo_filosofia).into(ivCategoria, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });

        tvTitulo.setText(notification.getTitulo());
        Calendar calendar = new FechaAdaptador(notification.getFechaRecibido()).getCalendar();
        Date fecha = new Date(calendar.getTimeInMillis());
        String dd_MMMM_yyyy = DD_MMMM_YYYY.format(fecha);
        // Only the sixth character of the formatted DD_MMMM_YYYY text is uppercased and the rest
        // is kept as it is; the formatted date must be at least six characters long for charAt(5)
        // to succeed.
        dd_MMMM_yyyy = dd_MMMM_yyyy.substring(0,5) + Character.toUpperCase(dd_MMMM_yyyy.charAt(5)) + dd_MMMM_yyyy.substring(6);
        tvFecha.setText(dd_MMMM_yyyy);
        tvMensaje.setText(notification.getMensaje());

        String imagen = notificacion.getImagen();
        // "[undefined]" and empty text both mean no pictures and give a zero-length array, which
        // configurarElementos still hands to the adapter.
        if (imagen.equals("[undefined]")||imagen.equals("")){
            galeria = new String[0];
        } else {
            // Commas take priority over spaces. "a.jpg,b.jpg" and "a.jpg b.jpg" both give two
            // entries, but "a.jpg, b.jpg" keeps the leading space in " b.jpg" because nothing is
            // trimmed.
            if(imagen.contains(",")){
                galeria = imagen.split(",");
            }else {
                galeria = imagen.split(" ");
            }

        }
        tvFirma.setText(notification.getFirma());
        // Liked shows colorPrimary and not liked shows colorGris; onClick applies the same rule
        // after each toggle.
        if (notification.isLike()){
            ivLike.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivLike.setColorFilter(ContextCompat.getColor(context, R.color.colorGris), PorterDuff.Mode.SRC_IN);
        }
    }

    private void darVisto() {
        // Only a notification with no seen time is stamped, so once the field holds a value,
        // reopening skips both writes. The local update runs before the remote write; if either
        // throws, the exception is only printed.
        if(notification.getFechaVisto().equals("")){
            try{
                Calendar calendar = Calendar.getInstance();
                String visto = new FechaAdaptador(calendar).getFechaYHora();
                notification.setFechaVisto(visto);
                entidad.updateNotificacionById(notification);
                new ConsultorFirebase(context).escribirVisto(sesion.getUsuario().getId(),notification.getId(),visto);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * One span in a vertical staggered grid lays the gallery out as a single column, and tapping
     * an entry passes its string to showPhotoDialog.
     */
    private void configurarElementos() {
        // RecyclerView
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        adaptador = new GaleriaAdaptador(galeria, R.layout.visualizacion_recycler_view_item, new GaleriaAdaptador.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int posicion) {
                showPhotoDialog(item);
            }
        });

        rvGaleria.setHasFixedSize(true);
        rvGaleria.setItemAnimator(new DefaultItemAnimator());
        rvGaleria.setLayoutManager(layoutManager);
        rvGaleria.setAdapter(adaptador);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.visualizacion_menu, menu);

        miFavoritosOn = menu.findItem(R.id.visMenFavoritosOn);
        miFavoritosOff = menu.findItem(R.id.visMenFavoritosOff);
        miEliminar = menu.findItem(R.id.visMenEliminar);
        miContactar = menu.findItem(R.id.visMenContactar);

        // Only a favourite makes the On item visible, tinted white, with Off hidden; otherwise the
        // visibility from the menu resource is left untouched.
        if (notification.isFavorito()){
            miFavoritosOn.setVisible(true);
            Drawable icono = DrawableCompat.wrap(miFavoritosOn.getIcon());
            DrawableCompat.setTint(icono, ContextCompat.getColor(this, R.color.colorBlanco));
            miFavoritosOn.setIcon(icono);
            miFavoritosOff.setVisible(false);

        }
        // Contact is offered only when the notification accepts a reply.
        if (notification.isRespuesta()){
            miContactar.setVisible(true);
        } else {
            miContactar.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        switch (id){
            // A favourite shows the On item, so tapping it removes the favourite, saves the local
            // row and swaps in the Off item.
            case R.id.visMenFavoritosOn:
                Toast.makeText(context, R.string.vis_favoritos_on, Toast.LENGTH_LONG).show();
                notification.setFavorito(false);
                entidad.updateNotificacionById(notification);
                miFavoritosOn.setVisible(false);
                miFavoritosOff.setVisible(true);
                return true;
            // Mirrors the case above and repeats the white tint from onCreateOptionsMenu, because
            // the On item's icon becomes visible again.
            case R.id.visMenFavoritosOff:
                Toast.makeText(context, R.string.vis_favoritos_off, Toast.LENGTH_LONG).show();
                notification.setFavorito(true);
                entidad.updateNotificacionById(notification);
                miFavoritosOn.setVisible(true);
                Drawable icono = DrawableCompat.wrap(miFavoritosOn.getIcon());
                DrawableCompat.setTint(icono, ContextCompat.getColor(this, R.color.colorBlanco));
                miFavoritosOn.setIcon(icono);
                miFavoritosOff.setVisible(false);
                return true;
            // Deleting only sets the flag and saves the row, which stays in the table;
            // onBackPressed then leaves through cerrarActivity.
            case R.id.visMenEliminar:
                Toast.makeText(context, R.string.vis_eliminar, Toast.LENGTH_LONG).show();
                notification.setEliminado(true);
                entidad.updateNotificacionById(notification);
                onBackPressed();
                return true;
            case R.id.visMenContactar:
                // The notification is passed under the same extra key that this activity reads in
                // onCreate.
                Intent intent = new Intent(context, ContactarControlador.class);
                intent.putExtra("notificacion", notification);
                context.startActivity(intent);
                return true;

            case android.R.id.home:
                cerrarActivity();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void showPhotoDialog(String item) {

        new PhotoDialogControlador(context).mostrarFoto(item);

    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.visIvLike){
            // A like is sent through ConsultorFirebase only when it is switched on; switching it
            // off changes only the tint. The local row is saved in both cases.
            notification.setLike(!notification.isLike());
            if (notification.isLike()){
                ivLike.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                new ConsultorFirebase(context).escribirLike(sesion.getUsuario().getId(),notification.getId());
            } else {
                ivLike.setColorFilter(ContextCompat.getColor(context, R.color.colorGris), PorterDuff.Mode.SRC_IN);
            }
            entidad.updateNotificacionById(notification);

        }

    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen in the stack; it always goes through
        // cerrarActivity.
        cerrarActivity();

    }

    private void cerrarActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task before MainActivity starts,
        // so MainActivity becomes the only screen; finish then ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
