/*
 * Fragment that loads the company history web page into its layout's WebView and sets the host
 * activity's title to match.
 */
package com.belnovio.endomarketing.Controladores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.belnovio.endomarketing.R;

public class EventosControlador extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.eventos_controlador, container, false);
        getActivity().setTitle("Historia GFA");

        // Looked up on the inflated view rather than the activity, because the fragment's layout
        // is not attached yet.
        WebView webView = view.findViewById(R.id.eveWv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setAppCacheEnabled(false);
        // The cache is turned off and cleared, so the page is fetched again each time the view is
        // created.
        webView.clearCache(true);
        webView.loadUrl("https://portal.example/HistoriaGFA/");
        return view;
    }
}
