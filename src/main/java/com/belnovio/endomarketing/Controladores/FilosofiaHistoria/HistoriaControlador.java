/*
 * Activity with no layout of its own that places an EventosControlador fragment in the content
 * view and closes itself on the Up arrow.
 */
package com.belnovio.endomarketing.Controladores.FilosofiaHistoria;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.Controladores.EventosControlador;

/**
 * The history page that Filosofía's link opens: it hosts the page EventosControlador loads.
 */
public class HistoriaControlador extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a theme with an action bar; without one, getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This runs on every onCreate, including after rotation, and replaces the fragment with a
        // new one each time.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new EventosControlador()).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever screen started this activity rather than to a declared
        // parent.
        finish();
        return true;
    }
}
