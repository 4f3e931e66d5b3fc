/*
 * Philosophy fragment whose underlined text link opens HistoriaControlador. onCreateView inflates
 * the layout, sets the activity title, then binds the link and underlines its text in
 * entrelazarUI. It then registers the fragment itself as the click listener, and onClick
 * dispatches by view id.
 */
package com.belnovio.endomarketing.Controladores.FilosofiaHistoria;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnovio.endomarketing.R;

public class FilosofiaControlador extends Fragment implements View.OnClickListener {

    //region Etiquetas de Texto
    private TextView tvHistoria;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filosofia_controlador, container, false);
        getActivity().setTitle("Filosofía GFA");

        // Must run before the listener is set below, because tvHistoria is assigned here.
        entrelazarUI(view);

        //Listener de botones
        tvHistoria.setOnClickListener(this);

        return view;
    }

    //region Inicialización
    private void entrelazarUI(View view) {
        tvHistoria = view.findViewById(R.id.filTvHistoriaGFA);
        SpannableString texto = new SpannableString(getResources().getString(R.string.fil_historia_gfa));
        // The span runs from index 0 to the full length, so the whole string is underlined and
        // reads as a link.
        texto.setSpan(new UnderlineSpan(), 0, texto.length(), 0);
        tvHistoria.setText(texto);
    }
    //endregion

    @Override
    public void onClick(View v) {
        Intent intent;

        // Only the history label is handled; clicks from any other view fall through with no
        // action.
        switch (v.getId()){
            case R.id.filTvHistoriaGFA:
                intent = new Intent(getContext(), HistoriaControlador.class);
                startActivity(intent);
                break;
        }
    }
}
