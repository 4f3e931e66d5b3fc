/*
 * Presents a form for a code, a password and its confirmation, binding the views in onCreate and
 * registering this activity as the button's click listener. Pressing the register button starts
 * MainActivity directly.
 */
package com.belnovio.endomarketing.Controladores.LogIn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.MainActivity;
import com.belnovio.endomarketing.R;

public class RegistroPWDControlador extends AppCompatActivity implements View.OnClickListener {

    private Context context = this;

    private EditText etCodigo, etPassword, etPasswordConfirmar;
    private Button btnRegistrar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registro_pwd_controlador);
        entrelazarUI();
        asignarEscuchas();
    }

    /**
     * Entrelazamos los elementos de la UI
     */
    private void entrelazarUI() {
        etCodigo = findViewById(R.id.rpEtCodigo);
        etPassword = findViewById(R.id.rpEtPassword);
        etPasswordConfirmar = findViewById(R.id.rpEtPasswordConfirmar);
        btnRegistrar = findViewById(R.id.rpBtnRegistrar);
    }

    private void asignarEscuchas() {
        btnRegistrar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the register button is wired, and the new
        // activity is stacked on top of this one.
        switch (view.getId()){
            case R.id.rpBtnRegistrar:
                Intent irMain = new Intent(context, MainActivity.class);
                startActivity(irMain);
                break;
        }
    }
}
