/*
 * Lets the user write a reply to a notification and send it. The notification arrives in the
 * intent extra "notificacion". onCreate reads it and the session singleton, binds the views,
 * registers the button listener and shows a heading built from the notification title. Both the
 * button and the menu's send item call enviar. enviar packs the reply text, extension, user
 * identity and current timestamp into a Respuesta, hands it to ConsultorFirebase under the
 * notification id and user id, and closes the screen.
 */
package com.belnovio.endomarketing.Controladores.Noticias;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.FechaAdaptador;
import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorFirebase;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.Respuesta;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;
import com.belnovio.endomarketing.R;

import java.util.Calendar;

public class ContactarControlador extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private Sesion sesion;
    private String titulo;
    private Notificacion notification;
    private MenuItem miEnviar;

    private TextView LblTitulo;
    private EditText TextExtension;
    private EditText TextRespuesta;
    private Button btnEnviar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactar_controlador);
        setTitle("Respuesta");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        // The extra must be a serialized Notificacion, and asignarDatos and enviar both
        // dereference it, so it has to be read before either of them runs.
        notification = (Notificacion) getIntent().getSerializableExtra("notificacion");
        sesion = Sesion.getInstance(context);
        entrelazarUI();
        asignarEscuchas();
        asignarDatos();
    }

    private void entrelazarUI() {
        LblTitulo = findViewById(R.id.LblTitulo);
        TextExtension = findViewById(R.id.TextExtension);
        TextRespuesta = findViewById(R.id.TextRespuesta);
        btnEnviar = findViewById(R.id.BtnEnviar);
    }

    private void asignarEscuchas() {
        btnEnviar.setOnClickListener(this);
    }

    private void asignarDatos() {
        // For example, a notification titled "Cena" gives the con_respuesta string followed by "
        // a: Cena".
        titulo = getResources().getString(R.string.con_respuesta) + " a: " + notification.getTitulo();
        LblTitulo.setText(titulo);
    }

    private void enviar(){
        String texto = TextRespuesta.getText().toString();
        String ext = TextExtension.getText().toString();
        // The reply is trimmed before the check, so a reply of only spaces shows the "Ingresa una
        // respuesta" toast instead of sending. The text that is sent is the untrimmed field
        // content.
        if (!texto.trim().equals("")) {
            try {
                Respuesta respuesta = new Respuesta();
                // An empty extension field is stored as "Sin extensión".
                respuesta.setExt((!ext.equals("")) ? TextExtension.getText().toString() : "Sin extensión");
                respuesta.setRespuesta(TextRespuesta.getText().toString());
                respuesta.setNombre(sesion.getUsuario().getNombreCompleto());
                respuesta.setCorreo(sesion.getUsuario().getCorreo());
                respuesta.setOrganizacion(sesion.getUsuario().getOrganizacion());
                FechaAdaptador fecha = new FechaAdaptador(Calendar.getInstance());
                respuesta.setFecha(fecha.getFechaYHora());
                // finish runs as soon as escribirRespuesta returns. If an exception is thrown
                // while building or writing the reply, the screen stays open and the error toast
                // is shown.
                new ConsultorFirebase(this)
                        .escribirRespuesta(notification.getId(), sesion.getUsuario().getId(), respuesta);
                finish();
            } catch (Exception e) {
                Toast.makeText(context, "Ocurrió un error al procesar su respuesta.", Toast.LENGTH_LONG).show();
                e.getStackTrace();
            }
        } else {
            Toast.makeText(context, "Ingresa una respuesta", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()){
            case R.id.BtnEnviar:
                enviar();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contactar_menu, menu);
        miEnviar = menu.findItem(R.id.conMenuEnviar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.conMenuEnviar:
                enviar();
                return true;

            // The up arrow enabled in onCreate closes the screen without sending.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
