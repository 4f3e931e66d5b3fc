/*
 * Shows one photo, zoomable through PhotoView, in a title-less dialog with a transparent
 * background and a close button. The constructor builds the dialog and wires the button to dismiss
 * it. mostrarFoto then loads the URL with Picasso and opens the dialog only after the image loads.
 */
package com.belnovio.endomarketing.Controladores.Noticias;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.belnovio.endomarketing.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PhotoDialogControlador {

    private Dialog dialog;
    private PhotoView photoView;
    private ImageButton button;

    public PhotoDialogControlador(Context context) {
        dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView; Android throws if content was
        // already set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.photo_dialog_fragment);

        photoView = dialog.findViewById(R.id.visPvFoto);
        button = dialog.findViewById(R.id.visIbX);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each photo tapped gets its own dialog, so closing it releases its window.
                dialog.dismiss();
            }
        });
    }

    public void mostrarFoto(String urlFoto) {
        // The dialog opens only from the success callback, so it waits for the download, and
        // nothing appears if loading fails.
        Picasso.get().load(urlFoto).placeholder(R.drawable.img_logo_filosofia).error(R.drawable.img_logo_filosofia).into(photoView, new Callback() {
            @Override
            public void onSuccess() {
                dialog.show();
            }

            @Override
            public void onError(Exception excepcion) {

            }
        });
    }
}
