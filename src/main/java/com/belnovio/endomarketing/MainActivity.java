/*
 * Hosts the app's main screen: a toolbar, a navigation drawer whose header greets the signed-in
 * user, and one container whose fragment is swapped by drawer choices. On creation it stores or
 * clears remembered login data, fills the drawer header, restores the section saved in the shared
 * Sesion singleton and, if today lies in the configured date range, shows a banner dialog. Each
 * drawer choice records its section in Sesion and switches the toolbar menu through cambiarMenu,
 * which holds the menu id until the options menu exists. Logging out goes through a confirmation
 * dialog, unsubscribes from notification topics and restarts the login screen in a cleared task.
 */
package com.belnovio.endomarketing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.ImageAdaptador;
import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorERP;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Controladores.AcercaDeControlador;
import com.belnovio.endomarketing.Controladores.BannerControlador;
import com.belnovio.endomarketing.Controladores.EticaControlador;
import com.belnovio.endomarketing.Controladores.EventosControlador;
import com.belnovio.endomarketing.Controladores.FilosofiaHistoria.FilosofiaControlador;
import com.belnovio.endomarketing.Controladores.InformacionUsuario.PerfilControlador;
import com.belnovio.endomarketing.Controladores.InformacionUsuario.PuntualidadControlador;
import com.belnovio.endomarketing.Controladores.InformacionUsuario.VacacionesControlador;
import com.belnovio.endomarketing.Controladores.LogIn.InicioSesionControlador;
import com.belnovio.endomarketing.Controladores.LogIn.Preferences;
import com.belnovio.endomarketing.Controladores.Noticias.FavoritosControlador;
import com.belnovio.endomarketing.Controladores.Noticias.FiltroControlador;
import com.belnovio.endomarketing.Controladores.Noticias.NoticiasControlador;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Usuario;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The activity itself, kept as a Context for toasts, dialogs, intents and the helper objects
     * built here.
     */
    private Context context = this;
    /**
     * Shared session singleton holding the user, the remember-me choice and the last selected
     * drawer section; set first in onCreate because the later steps read it.
     */
    private  Sesion sesion;
    NavigationView navigationView;

    TextView tvNombre;
    ImageView ivFoto;

    /**
     * Options menu handed over by onCreateOptionsMenu; it is null before that call, which
     * cambiarMenu checks.
     */
    private Menu menu;
    /**
     * Id of the toolbar menu to show, defaulting to the news menu; cambiarMenu updates it even
     * while the menu does not exist yet.
     */
    private int menuId = R.menu.noticias_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sesion = Sesion.getInstance(context);
        // Runs before the layout is set because it needs only the session and the preferences, not
        // any view.
        guardarPreferencias();
        setContentView(R.layout.activity_main);
        // Looks up the header views that asignarValores fills, so it must come after
        // setContentView and before asignarValores.
        entrelazarUI();

        asignarValores();



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // A news fragment is committed first, then seleccionarFragment replaces it with the
        // section stored in the session, which may be news again.
        NoticiasControlador fragmentOne = new NoticiasControlador();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.contenedor, fragmentOne).commit();

        navigationView = findViewById(R.id.nav_view);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        navigationView.setNavigationItemSelectedListener(this);

        // getOrigen holds the last section chosen, so the activity opens on it again; any id the
        // switch does not list falls to the news branch.
        seleccionarFragment(sesion.getOrigen());

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            // Both limits are parsed as dd/MM/yyyy text from the login configuration; a value that
            // does not match raises ParseException and no banner is shown.
            Date fechaInicio = formatter.parse(InicioSesionControlador.configuracion.getFechaInicio());
            Date FechaFin = formatter.parse(InicioSesionControlador.configuracion.getFechaVencimiento());
            // Formatting today and parsing it back drops the time of day, so all three dates sit
            // at midnight and a range ending today still counts as within.
            Date FechaActual= formatter.parse(formatter.format(new Date()));

            // Date.compareTo gives only -1, 0 or 1, so the two branches below cover today equal to
            // or after the start; before the start nothing happens.
            int resultado = FechaActual.compareTo(fechaInicio);

            // The banner is shown only while today is within the configured date range
            if (resultado == 0) {
                resultado = FechaActual.compareTo(FechaFin);
                if (resultado < 0 || resultado == 0) {
                    BannerControlador bannerControlador = new BannerControlador();
                    bannerControlador.show(supportFragmentManager, "tagPersonalizado");
                }
            } else if (resultado == 1) {
                resultado = FechaActual.compareTo(FechaFin);
                if (resultado < 0 || resultado == 0) {
                    BannerControlador bannerControlador = new BannerControlador();
                    bannerControlador.show(supportFragmentManager, "tagPersonalizado");
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Runs last, after the drawer menu has been set up, to hide entries the user's employee
        // type should not see.
        hideItem();
    }



    /**
     * Increments the login counter on every start of this screen; with remember-me on it saves
     * photo, id and password for the next login, otherwise it clears the saved values.
     */
    private void guardarPreferencias() {
        SharedPreferences sharedPref = getSharedPreferences("Preferences", MODE_PRIVATE);
        Preferences preferences = new Preferences(sharedPref);
        preferences.contadorLogin();
      if(sesion.isRecuerdame()){

            // Concatenating with an empty string turns the photo and the numeric id into String
            // values for the setter.
            preferences.setPerfil("" + sesion.getUsuario().getFoto(), "" + sesion.getUsuario().getId(), sesion.getPwd());
        } else{

            preferences.removeSharedPreferences();
        }


    }

    private void entrelazarUI(){
        // relacionar nav view

        navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        tvNombre = headerView.findViewById(R.id.navTvNombre);
        ivFoto = headerView.findViewById(R.id.navIvFoto);
    }
    /**
     * The photo goes Base64 to bitmap, then is cropped to a square, then gets corners rounded with
     * a radius equal to that square's side. Any exception, such as a missing or undecodable photo,
     * falls back to a plain greeting, and the drawer listener is set in both branches.
     */
    private void asignarValores(){
        try {
            tvNombre.setText(getResources().getString(R.string.main_hola) + " " + sesion.getUsuario().getNombreSolo());
            ImageAdaptador imgAdapter = new ImageAdaptador();
            Bitmap bitmapOldImg = imgAdapter.Base64ABitmap(sesion.getUsuario().getFoto());
            Bitmap bmpResizedImg = imgAdapter.cropBitmapToSquare(bitmapOldImg);
            Bitmap bmmPerfilImg = imgAdapter.getRoundedCornerBitmap(bmpResizedImg, bmpResizedImg.getWidth());
            ivFoto.setImageBitmap(bmmPerfilImg);
            navigationView.setNavigationItemSelectedListener(this);
        } catch (Exception e){
            tvNombre.setText("¡Hola!");
            navigationView.setNavigationItemSelectedListener(this);
        }
    }
    /**
     * Maps a drawer item id to its fragment and toolbar menu, saving the id in the session so the
     * same section reopens later. The default branch also handles the news item itself, and the
     * logout item only opens the confirmation dialog, leaving section and fragment unchanged.
     */
    public void seleccionarFragment (int menu){
        Fragment fragmentGenerico = null;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        switch (menu) {
            default:
                sesion.setOrigen(R.id.nav_noticias);
                cambiarMenu(R.menu.noticias_menu);
                fragmentGenerico = new NoticiasControlador();
                supportFragmentManager.beginTransaction().replace(R.id.contenedor, fragmentGenerico).commit();
                break;
            case R.id.nav_filosofia:
                sesion.setOrigen(R.id.nav_filosofia);
                fragmentGenerico = new FilosofiaControlador();
                supportFragmentManager.beginTransaction().replace(R.id.contenedor, fragmentGenerico).commit();
                cambiarMenu(R.menu.main);
                break;
            case R.id.nav_etica:
                sesion.setOrigen(R.id.nav_etica);
                fragmentGenerico = new EticaControlador();
                supportFragmentManager.beginTransaction().replace(R.id.contenedor, fragmentGenerico).commit();
                cambiarMenu(R.menu.main);
                break;
            case R.id.nav_eventos:
                sesion.setOrigen(R.id.nav_eventos);
                fragmentGenerico = new EventosControlador();
                supportFragmentManager.beginTransaction().replace(R.id.contenedor, fragmentGenerico).commit();
                cambiarMenu(R.menu.main);
                break;
            case R.id.nav_perfil:
                sesion.setOrigen(R.id.nav_perfil);
                fragmentGenerico = new PerfilControlador(context);
                supportFragmentManager.beginTransaction().replace(R.id.contenedor, fragmentGenerico).commit();
                cambiarMenu(R.menu.main);
                break;
            case R.id.nav_vacaciones:
                sesion.setOrigen(R.id.nav_vacaciones);
                fragmentGenerico = new VacacionesControlador();
                supportFragmentManager.beginTransaction().replace(R.id.contenedor, fragmentGenerico).commit();
                // Vacation and punctuality sections get menus with a refresh entry, which
                // onOptionsItemSelected handles.
                cambiarMenu(R.menu.refresh_vacaciones_menu);
                break;
            case R.id.nav_puntualidad:
                sesion.setOrigen(R.id.nav_puntualidad);
                fragmentGenerico = new PuntualidadControlador();
                supportFragmentManager.beginTransaction().replace(R.id.contenedor, fragmentGenerico).commit();
                cambiarMenu(R.menu.refresh_puntualidad_menu);
                break;
            case R.id.nav_cerrar:
                alertDialogCerrarSesion();
                break;
            case R.id.nav_favoritos:
                sesion.setOrigen(R.id.nav_favoritos);
                fragmentGenerico = new FavoritosControlador();
                supportFragmentManager.beginTransaction().replace(R.id.contenedor, fragmentGenerico).commit();
                cambiarMenu(R.menu.main);
                break;
        }
    }
    /**
     * Back does not leave the screen; it always asks whether to log out.
     */
    @Override
    public void onBackPressed() {
        alertDialogCerrarSesion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu so cambiarMenu can later clear and refill it, then inflates whatever menu
        // id was recorded before the menu existed.
        this.menu = menu;
        cambiarMenu(menuId);
        return true;
    }

    /**
     * Users whose employee type is exactly "Operadores" lose the punctuality and vacation entries;
     * every other type sees the full drawer.
     */
    private void hideItem()
    {
        navigationView = findViewById(R.id.nav_view);
        Menu m = navigationView.getMenu();
        String tipo = sesion.getUsuario().getTipoEmpleado();
        if (tipo.equals("Operadores")){
            m.findItem(R.id.nav_puntualidad).setVisible(false);
            m.findItem(R.id.nav_vacaciones).setVisible(false);
        }
    }

    /**
     * Refresh entries start a new data query through ConsultorERP and then replace the container
     * with a fresh fragment of the same section; the filter entry only builds a FiltroControlador
     * with this context, and about opens its own activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ConsultorERP consultor = new ConsultorERP(context);



        int id = item.getItemId();


        switch (id){
            case R.id.vacMenRefrescar:
                Toast.makeText(context, R.string.main_refrescar_vacaciones, Toast.LENGTH_LONG).show();
                consultor.consultarVacaciones();
                VacacionesControlador fragmentVacaciones = new VacacionesControlador();
                FragmentTransaction fragmentTransactionVacaciones = getSupportFragmentManager().beginTransaction();
                fragmentTransactionVacaciones.replace(R.id.contenedor, fragmentVacaciones).commit();
                return true;

            case R.id.punMenRefrescar:
                Toast.makeText(context, R.string.main_refrescar_puntualidad, Toast.LENGTH_LONG).show();
                consultor.consultarPuntualidad();
                PuntualidadControlador fragmentPuntualidad = new PuntualidadControlador();
                FragmentTransaction fragmentTransactionPuntualidad = getSupportFragmentManager().beginTransaction();
                fragmentTransactionPuntualidad.replace(R.id.contenedor, fragmentPuntualidad).commit();
                return true;
            case R.id.fraMenFiltros:
                Toast.makeText(context, "filtro", Toast.LENGTH_LONG).show();
                new FiltroControlador(context);
                return true;
            case R.id.fraMenAcercaDe:
                Intent i = new Intent(context, AcercaDeControlador.class);
                startActivity(i);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Returning true below shows the tapped item as selected; the drawer is closed after the
        // fragment switch so the new section is visible.
        seleccionarFragment(id);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each topic name is built by removing spaces and commas and turning ñ into ni, so "Peña Alta"
     * becomes "PeniaAlta". Every unsubscribe is in its own try, so a failing one, for instance
     * from a null field, does not stop the others.
     */
    private void cerrarSesion(){
        try{
            FirebaseMessaging.getInstance().unsubscribeFromTopic("" + Usuario.nombreUbicacion.replace(" ","").replace(",","").replace("ñ","ni") );
        }catch (Exception e){
            e.getStackTrace();
        }
        try{
            FirebaseMessaging.getInstance().unsubscribeFromTopic("" + Usuario.nombrePuesto.replace(" ","").replace(",","").replace("ñ","ni") );
        }catch (Exception e){
            e.getStackTrace();
        }
        try{
            // Only the text before the first comma of the company name forms its topic.
            String[] separado = Usuario.nombreEmpresa.split(",");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("" + separado[0].replace(" ","").replace(",","").replace("ñ","ni") );
        }catch (Exception e){
            e.getStackTrace();
        }
        try{
            FirebaseMessaging.getInstance().unsubscribeFromTopic("" + Usuario.nombreDivision.replace(" ","").replace(",","").replace("ñ","ni") );
        }catch (Exception e){
            e.getStackTrace();
        }
        Intent i = new Intent( context, InicioSesionControlador.class);
        // NEW_TASK with CLEAR_TASK removes this activity and everything below it, so back from the
        // login screen cannot return to the logged-in screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    private void cambiarMenu(int menuId){
        // While the options menu has not been created, the menu is null: the id is kept and
        // onCreateOptionsMenu inflates it.
        this.menuId = menuId;
        if(menu != null) {
            // The menu is cleared first because inflating into it adds items to those already
            // present; ids without their own case get the main menu.
            menu.clear();
            switch (menuId) {

                case R.menu.noticias_menu:
                    getMenuInflater().inflate(R.menu.noticias_menu, menu);
                    break;
                case R.menu.refresh_puntualidad_menu:
                    getMenuInflater().inflate(R.menu.refresh_puntualidad_menu, menu);
                    break;
                case R.menu.refresh_vacaciones_menu:
                    getMenuInflater().inflate(R.menu.refresh_vacaciones_menu, menu);
                    break;
                default:
                    getMenuInflater().inflate(R.menu.main, menu);

            }
        }
    }

    /**
     * The positive button carries the cancel label and only dismisses the dialog; the negative
     * button carries the close label and runs cerrarSesion.
     */
    private void alertDialogCerrarSesion () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.main_aviso_cerrar);
        builder.setPositiveButton(R.string.main_cancelar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton(R.string.main_cerrar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cerrarSesion();
            }
        });

        builder.create().show();
    }
}
