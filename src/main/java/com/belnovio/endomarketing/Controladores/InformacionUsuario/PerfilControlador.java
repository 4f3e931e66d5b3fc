package com.belnovio.endomarketing.Controladores.InformacionUsuario;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.FechaAdaptador;
import com.belnovio.endomarketing.Auxiliares.Adaptadores.ImageAdaptador;
import com.belnovio.endomarketing.Auxiliares.Adaptadores.PerfilExpandableListAdapter;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Built through the context constructor; when the system recreates it with the no-argument one,
 * onCreateView takes context and sesion from the activity it is attached to.
 */
public class PerfilControlador extends Fragment {
    //region Contexto
    private Context context;
    private Sesion sesion;
    //endregion

    //region Imagen
    private ImageView ivFoto;
    //endregion

    //region Etiquetas de texto
    private TextView tvNombre;

    private TextView tvPuestoInfo;
    private TextView tvClaveEmpleadoInfo;
    private TextView tvCumpleañosInfo;
    private TextView tvAniversarioInfo;
    //endregion

    //region Variables Expandible
    private HashMap<String, List<String[]>> listDataChild;
    private List<String> listDataHeader;
    private ExpandableListView expListView;

    private PerfilExpandableListAdapter listAdapter;
    //endregion

    //Constructor predeterminado
    public PerfilControlador() {
    }

    //Constructor con contexto
    public PerfilControlador(Context context) {
        this.context = context;
        //Implementación del singleton
        sesion = Sesion.getInstance(context);
    }

    //Método ejecutado al crear la vista
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.perfil_controlador, container, false);
        getActivity().setTitle("Perfil");
        if (sesion == null) {
            context = getContext();
            sesion = Sesion.getInstance(context);
        }

        // Views are bound first because the two steps after it write into them. prepararListaDatos
        // must also run before the adapter is built from its lists.
        entrelazarUI(view); //Método que entrelaza la vista programática con la gráfica

        rellenadoDatosSuperior(view); //Método para rellenar los datos de usuario

        prepararListaDatos(); //Método para crear y rellenar la lista de datos
        listAdapter = new PerfilExpandableListAdapter(getContext(), listDataHeader, listDataChild); //Invoca el adaptador de la lista expandible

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
    private void entrelazarUI(View view){
        //Etiquetas de texto simple
        ivFoto = view.findViewById(R.id.perIvFoto);
        tvNombre = view.findViewById(R.id.perTvNombre);
        tvPuestoInfo = view.findViewById(R.id.perTvPuestoInfo);
        tvClaveEmpleadoInfo = view.findViewById(R.id.perTvClaveEmpleadoInfo);

        //Etiquetas de crecimiento
        tvCumpleañosInfo = view.findViewById(R.id.perTvCumpleanosInfo);
        tvAniversarioInfo = view.findViewById(R.id.perTvAniversarioInfo);

        //Expandible
        expListView = view.findViewById(R.id.perElv);
    }

    /*
    * Método que rellenar los datos del usuario en la parte superior de la aplicación
    * Input: View
    * Output: VOID
    * */
    private void rellenadoDatosSuperior(View view){
        ImageAdaptador adaptador = new ImageAdaptador();
        Bitmap bitmap;
        //Asignación de imagen
        if (!sesion.getUsuario().getFoto().equals("")){
            bitmap = adaptador.Base64ABitmap(sesion.getUsuario().getFoto());
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_logo_filosofia);
        }
        // If cropping or rounding throws, the last bitmap assigned is still shown and the error is
        // toasted.
        try {
            //Se convierte a cuadrado
            bitmap = adaptador.cropBitmapToSquare(bitmap);

            //Se cambia la imagen a redonda
            bitmap = adaptador.getRoundedCornerBitmap(bitmap, bitmap.getWidth());
            ivFoto.setImageBitmap(bitmap);
        }catch (Exception e){
            ivFoto.setImageBitmap(bitmap);
            Toast.makeText(context, "ERROR " + e, Toast.LENGTH_LONG).show();
        }

        tvNombre.setText(sesion.getUsuario().getNombreCompleto());
        tvPuestoInfo.setText(sesion.getPuesto().getNombre());
        // Concatenating with "" makes this a String. setText(int) would treat the number as a
        // resource id.
        tvClaveEmpleadoInfo.setText(sesion.getUsuario().getId() + "");

        //Texto de crecimiento
        String fecha = sesion.getUsuario().getFechaCumpleaños();
        FechaAdaptador fechaAdaptador = new FechaAdaptador(fecha);
        String textoCrecimiento;

        // Zero means the date is today and shows "Hoy". Otherwise, for example, 5 builds
        // per_faltan + " 5 " + per_dias.
        int diasFaltantes = fechaAdaptador.diasFaltantes();
        if(diasFaltantes == 0){
            textoCrecimiento = "Hoy";
        }else{
            textoCrecimiento = getString(R.string.per_faltan) + " ";
            textoCrecimiento += diasFaltantes + " ";
            textoCrecimiento += getString(R.string.per_dias);
        }

        tvCumpleañosInfo.setText(textoCrecimiento);

        fecha = sesion.getUsuario().getFechaAniversario();
        fechaAdaptador = new FechaAdaptador(fecha);

        diasFaltantes = fechaAdaptador.diasFaltantes();
        // Same rule as the birthday, with the condition inverted.
        if(diasFaltantes != 0){
            textoCrecimiento = getString(R.string.per_faltan) + " ";
            textoCrecimiento += diasFaltantes + " ";
            textoCrecimiento += getString(R.string.per_dias);
        }else{
            textoCrecimiento = "Hoy";
        }

        tvAniversarioInfo.setText(textoCrecimiento);
    }

    /*
    * Método que crea y rellena la lista de datos
    * Input: VOID
    * Output: VOID
    * */
    private void prepararListaDatos() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String[]>>();

        // Encabezados
        listDataHeader.add(getResources().getString(R.string.per_info_perdonal));
        listDataHeader.add(getResources().getString(R.string.per_info_laboral));

        //Información personal
        List<String[]> listaPersonal = new ArrayList<>();
        // Numeric fields are concatenated with "" so every row holds two Strings.
        listaPersonal.add(rellenadoRenglon(R.string.per_edad, sesion.getUsuario().getEdad() + ""));
        listaPersonal.add(rellenadoRenglon(R.string.per_sexo, sesion.getUsuario().getSexo()));
        listaPersonal.add(rellenadoRenglon(R.string.per_rfc, sesion.getUsuario().getRfc()));
        listaPersonal.add(rellenadoRenglon(R.string.per_curp, sesion.getUsuario().getCurp()));
        listaPersonal.add(rellenadoRenglon(R.string.per_nss, sesion.getUsuario().getNss()+""));
        listaPersonal.add(rellenadoRenglon(R.string.per_correo, sesion.getUsuario().getCorreo()));

        //Información laboral
        List<String[]> listaLaboral = new ArrayList<>();
        listaLaboral.add(rellenadoRenglon(R.string.per_fecha_ingreso, sesion.getUsuario().getFechaIngreso()));
        listaLaboral.add(rellenadoRenglon(R.string.per_antiguedad, sesion.getUsuario().getAntiguedad() + ""));
        listaLaboral.add(rellenadoRenglon(R.string.per_clave_supervisor, sesion.getUsuario().getSupervisor() + ""));
        listaLaboral.add(rellenadoRenglon(R.string.per_nombre_supervisor, sesion.getSupervisor().getNombre()));
        listaLaboral.add(rellenadoRenglon(R.string.per_puesto_supervisor, sesion.getSupervisor().getPuesto()));
        listaLaboral.add(rellenadoRenglon(R.string.per_ubicacion, sesion.getUbicacion().getNombre()));
        listaLaboral.add(rellenadoRenglon(R.string.per_organizacion, sesion.getUsuario().getOrganizacion() + ""));
        listaLaboral.add(rellenadoRenglon(R.string.per_unidad_negocio, sesion.getUsuario().getUnidadNegocios() + ""));
        listaLaboral.add(rellenadoRenglon(R.string.per_division, sesion.getDivision().getNombre() + ""));
        listaLaboral.add(rellenadoRenglon(R.string.per_clave_puesto, sesion.getUsuario().getPuesto() + ""));
        listaLaboral.add(rellenadoRenglon(R.string.per_empresa, sesion.getEmpresa().getNombre()+""));

        // The map is keyed by header text. If both headers resolved to the same string, the second
        // put would replace the personal list.
        listDataChild.put(listDataHeader.get(0), listaPersonal); // Header, Child data
        listDataChild.put(listDataHeader.get(1), listaLaboral);
    }
    //endregion

    /*
    * Método que asigna los datos correspondientes para ser guardados en un renglón.
    * Input: R.string.ID, String
    * Output: String [] (Arreglo lleno con la información a mostrar)
    * */
    private String [] rellenadoRenglon(int idCampo, String contenido){
        // A fresh array on every call keeps rows added earlier from changing.
        String[] renglon = new String[2];
        renglon[0] = getResources().getString(idCampo);
        renglon[1] = contenido;
        return renglon;
    }

    /*
    * Método para asignar los listener de la vista
    * Input: VOID
    * Output: VOID
    * */
    private void setListener(){
        //Sobreescrima para evitar que haya más de una expanción
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // This keeps at most one group open. Expanding a group collapses the one expanded
            // before it. On the first expansion previousGroup is still -1.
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
