/*
 * Collects filter criteria in a dialog: a title text, a category, three check boxes, and a start
 * and an end date. Each date is picked as day, month and year spinners. The constructor shows the
 * dialog, then binds the views, fills the spinners and sets the listener, in that order, because
 * each step uses the views the previous one looked up. On Filtrar, the choices become a Filtro,
 * NotificacionEntidad reads the matching notifications, and the posts controller kept in Sesion
 * displays them.
 */
package com.belnovio.endomarketing.Controladores.Noticias;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.Noticias.CategoriaEntidad;
import com.belnovio.endomarketing.Entidad.Noticias.NotificacionEntidad;
import com.belnovio.endomarketing.Modelos.Noticias.Filtro;
import com.belnovio.endomarketing.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds and shows the filter dialog as soon as it is constructed. "Filtrar" lists the matching
 * posts in the posts screen and closes the dialog.
 */
public class FiltroControlador {
    private Context context;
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
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.filtro_fragment);
        // The views exist only after setContentView, so entrelazarUI must follow it.
        // dialog.findViewById searches the dialog's own content, not the hosting activity.
        dialog.show();

        entrelazarUI();
        asignarDatos();
        asignarEscuchas();
    }

    private void entrelazarUI(){
        etTitulo = dialog.findViewById(R.id.filEtTitulo);
        spCategoria = dialog.findViewById(R.id.filSpCategoria);
        cbFavoritos = dialog.findViewById(R.id.filCbFavorito);
        cbImagenes = dialog.findViewById(R.id.filCbImagen);
        cbLike = dialog.findViewById(R.id.filCbImagen);
        spInicioDia = dialog.findViewById(R.id.filSpInicioDia);
        spInicioMes = dialog.findViewById(R.id.filSpInicioMes);
        spInicioAño = dialog.findViewById(R.id.filSpInicioAño);
        spFinDia = dialog.findViewById(R.id.filSpFinDia);
        spFinMes = dialog.findViewById(R.id.filSpFinMes);
        spFinAño = dialog.findViewById(R.id.filSpFinAño);
        btFiltrar = dialog.findViewById(R.id.filBtnFiltrar);
    }

    //Llena los spinners: la posición 0 de categoría es "Todas" (-1) y la posición n la categoría n-1
    private void asignarDatos(){
        ArrayList<String> categorias = new ArrayList<>();
        categorias.add("Todas");
        CategoriaEntidad categoriaEntidad = new CategoriaEntidad(context);
        String nombre;
        // Ids are read from 0 upward until the first category whose name is empty, so no category
        // after that point is ever listed.
        for (int id = 0; !(nombre = categoriaEntidad.readCategoria(id).getNombre()).equals(""); id++)
            categorias.add(nombre);
        spCategoria.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, categorias));
        spInicioDia.setAdapter(numeros(1, 31));
        spInicioMes.setAdapter(numeros(1, 12));
        int año = Calendar.getInstance().get(Calendar.YEAR);
        // Both year spinners run from 2018 through the current year, inclusive, so the list gains
        // one entry each new year.
        spInicioAño.setAdapter(numeros(2018, año));
        spFinDia.setAdapter(numeros(1, 31));
        spFinMes.setAdapter(numeros(1, 12));
        spFinAño.setAdapter(numeros(2018, año));
    }

    /**
     * Builds an inclusive integer range. For example, numeros(1, 12) gives twelve items, 1 through
     * 12, and desde greater than hasta gives an empty spinner.
     */
    private ArrayAdapter<Integer> numeros(int desde, int hasta){
        ArrayList<Integer> lista = new ArrayList<>();
        for (int x = desde; x <= hasta; x++)
            lista.add(x);
        return new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, lista);
    }

    private void asignarEscuchas(){
        btFiltrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting 1 turns the spinner position into the category id: position 0 gives
                // -1 for "Todas" and position 3 gives id 2. The day spinners offer 1 to 31 for
                // every month, and the date values are passed exactly as picked.
                Filtro filtro = new Filtro(etTitulo.getText().toString(), spCategoria.getSelectedItemPosition() - 1,
                        cbFavoritos.isChecked(), cbImagenes.isChecked(), cbLike.isChecked(),
                        (Integer) spInicioDia.getSelectedItem(), (Integer) spInicioMes.getSelectedItem(), (Integer) spInicioAño.getSelectedItem(),
                        (Integer) spFinDia.getSelectedItem(), (Integer) spFinMes.getSelectedItem(), (Integer) spFinAño.getSelectedItem());
                // The result is shown through the posts controller stored in the session, so that
                // screen has to be registered there before this dialog's button is pressed.
                Sesion.getInstance(context).getNoticiasControlador()
                        .mostrarNotificaciones(new NotificacionEntidad(context).readAllNotificacionFiltro(filtro));
                // The dialog closes only after the filtered notifications have been read and
                // handed to the posts screen.
                dialog.dismiss();
            }
        });
    }
}
