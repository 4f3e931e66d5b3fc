/*
 * Shows the confirmation screen reached after an account is created: it reads the values passed in
 * the launching Intent, displays the masked address and offers one button back to the login
 * screen. onCreate must bind the views before asignarValores writes into tvCorreo.
 */
package com.belnovio.endomarketing.Controladores.LogIn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.R;
import com.google.firebase.auth.FirebaseAuth;

public class CorreoEnviadoControlador extends AppCompatActivity implements View.OnClickListener {

    private Context context = this;
    private TextView tvCorreo;
    private Button btnVolver;

    private String clave, pwd, correo;


    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correo_enviado_controlador);
        entrelazarUI();
        asignarValores();
        asignarEscuchas();
    }

    public void setPwd(String pwd){
        this.pwd = pwd;
    }

    /**
     * Enlaza la parte visual para poder trabajarla desde el controlador
     */
    private void entrelazarUI() {
        tvCorreo = findViewById(R.id.ceTvCorreo);
        btnVolver = findViewById(R.id.ceBtnVolver);
    }

    /**
     * Recoge los valores enviados desde otras activities
     */
    private void asignarValores() {
        // getExtras returns null when the Intent carries no extras, so this screen must be started
        // with them; a missing "clave" reads as 0 and a missing string as null.
        Bundle extras = this.getIntent().getExtras();
        clave = String.valueOf(extras.getInt("clave"));
        correo = extras.getString("email");
        tvCorreo.setText(extras.getString("emailEncriptado"));
    }

    /**
     * Asigna los listeners a los item de la vista
     */
    private void asignarEscuchas() {
        btnVolver.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ceBtnVolver:
                Intent inicio =  new Intent(context, InicioSesionControlador.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing InicioSesionControlador in the task
                // is brought forward and the activities above it, this one included, are finished,
                // instead of a new login screen being stacked.
                inicio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(inicio);
                break;
        }
    }
}
