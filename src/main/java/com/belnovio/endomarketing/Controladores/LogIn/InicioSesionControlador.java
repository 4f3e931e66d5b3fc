/*
 * Runs the login screen. onCreate reads remembered credentials and the login count from the
 * "Preferences" store, fills the form and adjusts the button styles from them, wires the click
 * handlers and starts a background request for the remote configuration; if the returned version
 * differs, a blocking update dialog appears. Logging in hands the numeric employee id, password
 * and remember flag to ConsultorERP, while registration and password recovery open their own
 * screens. A one-time welcome banner is tracked in a separate preferences file. The configuration
 * lives in a static field, so every reader sees the last loaded values.
 */
package com.belnovio.endomarketing.Controladores.LogIn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnovio.endomarketing.Auxiliares.Adaptadores.ImageAdaptador;
import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorERP;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.Configuracion;
import com.belnovio.endomarketing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class InicioSesionControlador extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences prefs;


    private Context context = this;
    private TextView tvOlvidoContraseña;
    private Button btnEntrar, btnRegistrate;

    private EditText etUsuario, etPassword;
    private CheckBox cbRecuerdame;

    private ImageView ivFoto;

    private Sesion sesion;

    private String foto, idUsuario, pwdUsuario;
    private int numLogs;

    private RelativeLayout relative;

    /**
     * Static and shared: cargarDatos overwrites it on each successful response, and until then it
     * holds whatever a new Configuracion starts with.
     */
    public static Configuracion configuracion = new Configuracion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio_sesion_controlador);
        setTitle(R.string.log_titulo);
        relative = findViewById(R.id.RelativeMain);
        ImageButton imageButton = findViewById(R.id.imageCerrar);

        sesion = Sesion.getInstance(context);
        // Order matters: preferences must be read before asignarDatos copies them into the form,
        // and the views must be bound before asignarDatos and asignarEscuchas touch them.
        recuperarPreferencias();
        entrelazarUI();
        asignarDatos();
        asignarEscuchas();
        cargarDatos();

        //Ejecuta solo la primera vez que se entra en esta actividad
        relative.setVisibility(View.GONE);
        // The banner is hidden by default and shown only when the flag is absent (default true);
        // commit writes false synchronously, so the banner appears once unless this file is
        // cleared.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);

        if(sharedPreferences.getBoolean("my_first_time",true)){

            relative.setVisibility(View.VISIBLE);

            //Se marca "my_first_time" como false para no volver a mostrar el mensaje

            sharedPreferences.edit().putBoolean("my_first_time",false).commit();
        }


        //Pulsar la x azul del mensaje de inicio
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click already runs on the UI thread, so the Runnable executes immediately.
                InicioSesionControlador.this.runOnUiThread(new Runnable() {
                    public void run() {
                        relative.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    /**
     * Recuperamos las preferencias por si se recuerdan los datos
     */
    private void recuperarPreferencias() {
        SharedPreferences sharedPreferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Missing keys come back as "" and 0, so on a first launch the form is empty and numLogs
        // is 0.
        Preferences preferences = new Preferences(sharedPreferences);

        foto = preferences.getFoto();
        idUsuario = preferences.getIdUserPrefs();
        pwdUsuario = preferences.getUserPwdPrefs();
        numLogs = preferences.getNumLogs();
    }

    /**
     * Entrelazamos los elementos de la UI para poder trabajarle en el controlador
     */
    private void entrelazarUI() {
        ivFoto = findViewById(R.id.isIvFoto);
        btnEntrar = findViewById(R.id.isBtnEntrar);
        btnRegistrate = findViewById(R.id.isBtnRegistrate);
        tvOlvidoContraseña = findViewById(R.id.isTvOlvidoContraseña);
        cbRecuerdame = findViewById(R.id.isCbMantenerSesion);
        etUsuario = findViewById(R.id.isEtUsuario);
        etPassword = findViewById(R.id.isEtPassword);
    }

    /**
     * Coloca los datos recuperados de las preferencias en la parte visual
     */
    private void asignarDatos() {
        etUsuario.setText(idUsuario);
        etPassword.setText(pwdUsuario);
        // A non-empty stored photo is taken as a remembered profile: it is decoded from Base64,
        // cropped to a square and rounded with a radius equal to its width, and the remember box
        // is pre-checked.
        if (!foto.equals("")) {
            ImageAdaptador imageAdaptador = new ImageAdaptador();
            Bitmap bitmap = imageAdaptador.Base64ABitmap(foto);
            bitmap = imageAdaptador.cropBitmapToSquare(bitmap);
            bitmap = imageAdaptador.getRoundedCornerBitmap(bitmap, bitmap.getWidth());

            ivFoto.setImageBitmap(bitmap);
            cbRecuerdame.setChecked(true);
        }

        /**
         * Cambiamos el diseño según el número de logeos
         */

        if (numLogs == 0) {
            btnEntrar.setBackgroundResource(R.drawable.boton_contorno_naranja);
            btnEntrar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            btnRegistrate.setBackgroundResource(R.drawable.boton_redondo);
            btnRegistrate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlanco));
        }
    }

    /**
     * Asignación de los listeners a la vista
     */
    private void asignarEscuchas() {
        btnEntrar.setOnClickListener(this);
        btnRegistrate.setOnClickListener(this);
        tvOlvidoContraseña.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String usuario, password;
        switch (view.getId()){
            case R.id.isBtnEntrar:
                usuario = etUsuario.getText().toString();
                password = etPassword.getText().toString();
                if (!usuario.equals("") && !password.equals("")){
                    Toast.makeText(context, "Cargando ...", Toast.LENGTH_LONG).show();
                    ConsultorERP consultorERP = new ConsultorERP(context);
                    try {
                        // Integer.parseInt throws NumberFormatException for non-digit text or for
                        // a value beyond int range, such as "3000000000"; this is reported as an
                        // unregistered employee number and no request is made.
                        consultorERP.consultarInicioSesion(Integer.parseInt(usuario), password, cbRecuerdame.isChecked());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "Número de empleado no registrado", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.reg_usu_error_clave_vacia), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.isBtnRegistrate:
                Intent irRegistroUsuario = new Intent(context, RegistroUsuarioControlador.class);
                startActivity(irRegistroUsuario);
                break;
            case R.id.isTvOlvidoContraseña:
                Intent irRecuperaPwd = new Intent(context, RecuperarPWDControlador.class);
                startActivity(irRecuperaPwd);
                break;
        }
    }

    //Cargamos la configuración y comprobamos si hay una versión nueva
    public void cargarDatos() {
        RequestQueue requestQueue = ConsultorERP.colaDeUnaPeticion(this);

        String URL = ConsultorERP.direccion("https://servicios.example/Endomarketing.svc/consultaConfiguracion");
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Every field comes from the nested "Configuracion" object; a missing object
                    // or key throws JSONException, which is only logged, so fields set before the
                    // failure keep their new values and the rest stay unchanged.
                    JSONObject jsonResponse = new JSONObject(response);

                    configuracion.setVersion(jsonResponse.getJSONObject("Configuracion").getString("version_android"));
                    configuracion.setFechaInicio(jsonResponse.getJSONObject("Configuracion").getString("fechaInicial"));
                    configuracion.setFechaVencimiento(jsonResponse.getJSONObject("Configuracion").getString("fechaVigencia"));
                    configuracion.setEnlace(jsonResponse.getJSONObject("Configuracion").getString("enlace"));

                    // The comparison is an exact string match against the version literal, so any
                    // different server value, older or newer, opens the update dialog.
                    if (!("1.0.3").equals(configuracion.getVersion())){
                        alertDialogActualizacion();
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged; the screen stays usable and no update
                // check takes place.
                error.printStackTrace();
            }
        });
        //Añadimos la petición a 'requestQueue'
        requestQueue.add(stringRequest);
    }

    /**
     * Builds and shows a dialog whose only button opens the store listing.
     */
    private void alertDialogActualizacion() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Hay una nueva versión disponible");
        dialog.setPositiveButton("Actualizar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Pressing the button closes this dialog, so a new one is built and shown before
                // the store opens, and the prompt is still there when the user returns.
                alertDialogActualizacion();

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belnovio.endomarketing"));
                startActivity(i);
            }
        });
        AlertDialog alertDialog = dialog.create();
        // Not cancelable, so neither the back button nor a touch outside dismisses it; only the
        // positive button closes it.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

}
