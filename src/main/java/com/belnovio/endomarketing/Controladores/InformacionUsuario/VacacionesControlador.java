package com.belnovio.endomarketing.Controladores.InformacionUsuario;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.VacacionesExpandableListAdapter;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Vacaciones;
import com.belnovio.endomarketing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VacacionesControlador extends Fragment {
    private Context context;
    private Sesion sesion;

    //region Etiqueta de texto
    private TextView tvNoVacaciones;
    //endregion

    //region Variables Expandible
    private HashMap<String, List<String[]>> listDataChild;
    private List<String> listDataHeader;
    private ExpandableListView expListView;

    private VacacionesExpandableListAdapter listAdapter;
    private String [] registro;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vacaciones_controlador, container, false);
        getActivity().setTitle("Vacaciones");
        sesion = Sesion.getInstance(getContext());
        // The session keeps a reference to this fragment.
        sesion.setVacacionesControlador(this);

        entrelazarUI(view); //Método que entrelaza la vista programática con la gráfica

        asignarDatos();

        prepararListaDatos();
        listAdapter = new VacacionesExpandableListAdapter(getContext(), listDataHeader, listDataChild);

        // setting list adapter (Asigna el adaptador de lista)
        expListView.setAdapter(listAdapter);
        expListView.setDivider(null);

        setListener(); //Método que da vida al igualar los listener a las interfaces gráficas
        return view;
    }

    //region Inicialización
    /*
    * Método que entrelaza o enlaza los componentes gráficos con la parte lógica, además de algún otro cambio necesario.
    * Input: View
    * Output: VOID
    * */
    private void entrelazarUI(View view) {
        expListView = view.findViewById(R.id.vacElv);
        tvNoVacaciones = view.findViewById(R.id.vacTvNoVacaciones);
    }

    /*
    * Método para asignar el texto al no contar con vacaciones
    * Input: VOID
    * Output: VOID
    * */
    private void asignarDatos(){
        tvNoVacaciones.setText("No se encontraron vacaciones");
    }

    /*
    * Método que crea y rellena la lista de datos
    * Input: VOID
    * Output: VOID
    * */
    private void prepararListaDatos() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String[]>>();

        String periodo;
        String textoLista;
        List<Vacaciones> listaVacaciones = sesion.getListaVacaciones();

        for(int x = 0; x < listaVacaciones.size(); x ++){
            // The period needs at least eight characters, or substring throws. For example,
            // 12345678 gives "1234 - 5678".
            periodo = listaVacaciones.get(x).getPeriodo() + "";
            textoLista = getResources().getString(R.string.vac_periodo) + " " +
                    periodo.substring(0,4) + " - " +
                    periodo.substring(4, 8);
            listDataHeader.add(textoLista);

            List<String[]> lista = new ArrayList<>();
            registro = new String[5];
            registro[0] = listaVacaciones.get(x).getPeriodo() + "";
            registro[1] = listaVacaciones.get(x).getDiasDisponibles() + "";
            registro[2] = listaVacaciones.get(x).getDiasUtilizados() + "";
            registro[3] = listaVacaciones.get(x).getDiasDerecho() + "";
            lista.add(registro);

            // Children are keyed by header text. Two periods with the same header would leave the
            // later list under both header entries.
            listDataChild.put(listDataHeader.get(x), lista);
        }
    }
    //endregion

    /*
    * Método que vuelve a llenar la lista con las vacaciones de la sesión (p. ej. al llegar las del servicio)
    * Input: VOID
    * Output: VOID
    * */
    public void actualizar(){
        prepararListaDatos();
        listAdapter = new VacacionesExpandableListAdapter(getContext(), listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
    }

    /*
    * Método para asignar los listener de la vista
    * Input: VOID
    * Output: VOID
    * */
    private void setListener(){
        //Sobreescrima para evitar que haya más de una expanción
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // This keeps at most one period open. Expanding one collapses the previous, and
            // previousGroup starts at -1 before any expansion.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
    }
}
