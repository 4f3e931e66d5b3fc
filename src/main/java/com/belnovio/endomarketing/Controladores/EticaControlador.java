/*
 * Fragment that shows a static layout and sets the host activity's title when its view is created.
 */
package com.belnovio.endomarketing.Controladores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belnovio.endomarketing.R;

public class EticaControlador extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.etica_controlador, container, false);
        // Because the title is set on every view creation, returning to this fragment through the
        // back stack sets it again.
        getActivity().setTitle("Código de Ética");
        return view;
    }
}
