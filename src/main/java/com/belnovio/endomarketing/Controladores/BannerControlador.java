/*
 * Dialog fragment that shows one remote image and a close button. The image address is read from
 * the static configuration on InicioSesionControlador each time the view is created.
 */
package com.belnovio.endomarketing.Controladores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.belnovio.endomarketing.Controladores.LogIn.InicioSesionControlador;
import com.belnovio.endomarketing.R;
import com.squareup.picasso.Picasso;

/**
 * Dialog with the banner image of the configuration, shown by MainActivity while today lies within
 * the configuration's dates.
 */
public class BannerControlador extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_controlador, container, false);
        ImageView ivBanner = view.findViewById(R.id.banIvBanner);
        // Picasso loads the image asynchronously into the ImageView.
        // InicioSesionControlador.configuracion must be set before this dialog opens, or the call
        // throws NullPointerException.
        Picasso.get().load(InicioSesionControlador.configuracion.getEnlace()).into(ivBanner);
        view.findViewById(R.id.banIbCerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is recorded when the dialog closes, so the banner shows again whenever
                // it is opened.
                dismiss();
            }
        });
        return view;
    }
}
