/*
 * About screen that shows a version label.
 */
package com.belnovio.endomarketing.Controladores;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.R;

public class AcercaDeControlador extends AppCompatActivity {
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acerca_de_controlador);

        // Views must be bound before asignarValor runs, since it writes to tvVersion.
        entrelazarUI();
        asignarValor();
    }


    //region Inicialización
    private void entrelazarUI() {
        tvVersion = findViewById(R.id.adTvVersion);
    }

    private void asignarValor() {
        // The label is the resource prefix, a space and then the version, e.g. prefix + " " +
        // "1.0.3"; the number is fixed in the code, not read from the package.
        String texto = getResources().getString(R.string.ad_version) + " ";
        tvVersion.setText(texto + "1.0.3");
    }
    //endregion
}
