/*
 * Shows the notifications marked as favorites in a single-column list that can be refreshed by
 * pulling down. The list is read from the local NotificacionEntidad store and stored in the Sesion
 * singleton. The adapter is then built over the list read back from the session. Tapping an item
 * opens VisualizacionControlador with that notification as the "notificacion" extra. A refresh
 * repeats the load, binds a new adapter and stops the spinner.
 */
package com.belnovio.endomarketing.Controladores.Noticias;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.NotificacionAdaptador;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.Noticias.NotificacionEntidad;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;
import com.belnovio.endomarketing.R;

public class FavoritosControlador extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private Context context;
    private Sesion sesion;

    private NotificacionAdaptador adaptador;
    private RecyclerView.LayoutManager layoutManager;

    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favoritos_controlador,container,false);
        getActivity().setTitle("Favoritos");
        context = getContext();
        sesion = Sesion.getInstance(context);
        entrelazarUI(v);
        // inicializarVariables must run before configurarElementos, because configurarElementos
        // installs the layout manager and adapter that inicializarVariables creates.
        inicializarVariables();
        configurarElementos();
        return v;
    }

    private void entrelazarUI(View v){
        swipe = v.findViewById(R.id.favSwipe);
        recyclerView = v.findViewById(R.id.favRecyclerView);
    }

    public void inicializarVariables(){
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        NotificacionEntidad entidad = new NotificacionEntidad(context);
        // The favorites replace the session's notification list, and the adapter below is built
        // over the list read back from the session rather than the local result.
        sesion.setListaNotificaciones(entidad.readAllNotificacionFavoritos());
        adaptador = new NotificacionAdaptador(sesion.getListaNotificaciones(),
                R.layout.recycler_view_notificacion_item, getContext(), new NotificacionAdaptador.OnItemClickListener() {
            @Override
            public void onItemClick(Notificacion notification, int pos) {
                Intent intent = new Intent(getContext(), VisualizacionControlador.class);
                intent.putExtra("notificacion",notification);
                startActivity(intent);
            }
        });
    }

    private void configurarElementos(){
        swipe.setOnRefreshListener(this);
        // The refresh indicator uses a single fixed color.
        swipe.setColorSchemeColors(Color.parseColor("#1D5F91"));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adaptador);
    }


    @Override
    public void onRefresh() {
        // The refresh does not notify the existing adapter. It builds a new layout manager and
        // adapter from a fresh read and sets them again. setRefreshing(false) then hides the
        // indicator once that work has finished.
        inicializarVariables();
        configurarElementos();
        swipe.setRefreshing(false);
    }
}
