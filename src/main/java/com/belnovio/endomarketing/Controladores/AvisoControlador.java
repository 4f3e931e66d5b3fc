/*
 * Activity that shows the privacy notice page in a WebView.
 */
package com.belnovio.endomarketing.Controladores;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.R;

public class AvisoControlador extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aviso_controlador);

        WebView webView = findViewById(R.id.eveWv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setAppCacheEnabled(false);
        // The cache is turned off and cleared, disk files included, so each opening loads the page
        // fresh.
        webView.clearCache(true);
        webView.loadUrl("https://portal.example/AvisoPrivacidad/");
    }
}
