/*
 * Password-reset screen that reads an e-mail address and asks Firebase Authentication to send the
 * reset mail. On success it opens the mail-sent screen with the address both plain and masked by
 * RegistroUsuarioControlador.encriptarCorreo. On failure it shows Firebase's own message in a
 * toast.
 */
package com.belnovio.endomarketing.Controladores.LogIn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class RecuperarPWDControlador extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself so the anonymous listener can use it for the toasts and the
     * intent.
     */
    private Context context = this;
    private EditText etCorreo;
    private Button btnEnviar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recuperar_pwd_controlador);
        etCorreo = findViewById(R.id.rpwdEtCorreo);
        btnEnviar = findViewById(R.id.rpwdBtnEnviar);
        // The activity is its own click listener and only this button is registered, so onClick
        // needs no check of which view was clicked.
        btnEnviar.setOnClickListener(this);
    }

    /**
     * Sends the reset mail to the address typed, then shows it masked on the mail-sent screen.
     */
    @Override
    public void onClick(View view) {
        final String correo = etCorreo.getText().toString();
        // Only the exact empty string is rejected here; an address made only of spaces is sent on
        // to Firebase.
        if (correo.equals("")) {
            Toast.makeText(context, getString(R.string.rec_pwd_error_correo_vacio), Toast.LENGTH_LONG).show();
            return;
        }
        // Passing the activity ties the listener to its lifecycle, so the callback is removed if
        // the activity stops before Firebase answers.
        FirebaseAuth.getInstance().sendPasswordResetEmail(correo).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Intent irCorreoEnviado = new Intent(context, CorreoEnviadoControlador.class);
                    // The next screen receives both forms of the address, under the keys email and
                    // emailEncriptado.
                    irCorreoEnviado.putExtra("email", correo);
                    irCorreoEnviado.putExtra("emailEncriptado", RegistroUsuarioControlador.encriptarCorreo(correo));
                    startActivity(irCorreoEnviado);
                } else {
                    Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
