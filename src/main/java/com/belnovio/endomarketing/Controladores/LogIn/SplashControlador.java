/*
 * Shows the splash layout for about one second, then opens the login screen.
 */
package com.belnovio.endomarketing.Controladores.LogIn;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.R;

public class SplashControlador extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_controlador);
        // The wait runs on a separate thread so the UI thread can draw the layout; the finally
        // block posts the navigation to the UI thread even if the sleep is interrupted.
        Thread timer = new Thread(){
            public void run(){
                try{
                    sleep(1000);
                } catch (InterruptedException e){
                    e.printStackTrace();
                } finally {
                    SplashControlador.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            irInicioSesion();
                        }
                    });
                }
            }
        };
        timer.start();
    }

    /**
     * Ir a la actividad de inicio sesión
     */
    private void irInicioSesion() {
        // This activity is not finished, so it stays below the login screen in the back stack.
        Intent irInicioSesion = new Intent(this, InicioSesionControlador.class);
        startActivity(irInicioSesion);
    }
}
