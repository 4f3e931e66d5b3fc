package com.belnovio.endomarketing.Controladores.Noticias;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnovio.endomarketing.R;

/**
 * Builds and shows the filter dialog as soon as it is constructed. It only looks up the dialog's
 * views.
 */
public class FiltroControlador {
    private Dialog dialog;

    private EditText etTitulo;
    private Spinner spCategoria;
    private CheckBox cbFavoritos;
    private CheckBox cbImagenes;
    private CheckBox cbLike;
    private Spinner spInicioDia;
    private Spinner spInicioMes;
    private Spinner spInicioAño;
    private Spinner spFinDia;
    private Spinner spFinMes;
    private Spinner spFinAño;
    private Button btFiltrar;

    public FiltroControlador(Context context) {
        dialog = new Dialog(context);
        // This must come before setContentView, or Android throws because a window feature was
        // requested after content was added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the layout's own background and shape show, with no default
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.filtro_fragment);
        dialog.show();

        // Done after setContentView, because before that the dialog has no views to find.
        entrelasarUI();
    }

    private void entrelasarUI(){
        etTitulo = (EditText) dialog.findViewById(R.id.filEtTitulo);
        spCategoria = (Spinner) dialog.findViewById(R.id.filSpCategoria);
        cbFavoritos = (CheckBox) dialog.findViewById(R.id.filCbFavorito);
        cbImagenes = (CheckBox) dialog.findViewById(R.id.filCbImagen);
        cbLike = (CheckBox) dialog.findViewById(R.id.filCbImagen);
        spInicioDia = (Spinner) dialog.findViewById(R.id.filSpInicioDia);
        spInicioMes = (Spinner) dialog.findViewById(R.id.filSpInicioMes);
        spInicioAño = (Spinner) dialog.findViewById(R.id.filSpInicioAño);
        spFinDia = (Spinner) dialog.findViewById(R.id.filSpFinDia);
        spFinMes = (Spinner) dialog.findViewById(R.id.filSpFinMes);
        spFinAño = (Spinner) dialog.findViewById(R.id.filSpFinAño);
        btFiltrar = (Button) dialog.findViewById(R.id.filBtnFiltrar);
    }
}
