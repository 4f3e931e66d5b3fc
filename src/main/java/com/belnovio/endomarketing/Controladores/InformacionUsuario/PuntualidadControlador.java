package com.belnovio.endomarketing.Controladores.InformacionUsuario;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnovio.endomarketing.Auxiliares.Adaptadores.FechaAdaptador;
import com.belnovio.endomarketing.Auxiliares.Interfaces.FechaEstandares;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.PuntualidadEntidad;
import com.belnovio.endomarketing.Modelos.InformacionPerfil.Puntualidad;
import com.belnovio.endomarketing.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Implemented only to use the shared formatters, such as EEEE_DD, without qualification.
 */
public class PuntualidadControlador extends Fragment implements FechaEstandares{
    private View view;
    private Sesion sesion;
    private Context context;

    //region Etiqueta de texto
    private TextView tvDia;
    private TextView tvHoraEntrada;
    private TextView tvHoraSalida;
    //endregion

    //region CalendarView
    private CalendarView calendarView;

    /*
    * Para hacer manejo de todo lo relacionado con las fechas se utilizara las librerias:
    * Date (para formating)
    * Calendar (para movimientos de fechas)
    * */
    private Date date;
    private Calendar calendar;

    private int año, mes, diaMes;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.puntualidad_controlador, container, false);
        getActivity().setTitle("Puntualidad");
        sesion = Sesion.getInstance(getContext());
        context = getContext();

        entrelazarUI(view);

        // This must run before configurarCalendario, which reads calendar, año, mes and diaMes set
        // here.
        asignarValores();

        configurarCalendario();

        asignarEscuchas();

        return view;
    }

    //region Inicialización
    /*
    * Método que entrelaza o enlaza los componentes gráficos con la parte lógica
    * Input: View
    * Output: VOID
    * */
    private void entrelazarUI(View view){
        //Etiquetas de texto simple
        tvDia = view.findViewById(R.id.punTvDia);
        tvHoraEntrada = view.findViewById(R.id.punTvHoraEntrada);
        tvHoraSalida = view.findViewById(R.id.punTvHoraSalida);
        //CalendarView
        calendarView = view.findViewById(R.id.punCvCalendario);
    }

    /*
    * Método que asigna valores a las etiquetas de texto
    * Input: VOID
    * Output: VOID
    * */
    private void asignarValores(){
        calendar = Calendar.getInstance();

        String textoDia;

        //Se asigna como fecha el dia de ayer
        int dias = calendar.get(Calendar.DAY_OF_YEAR);
        // The calendar is lenient. On the first day of the year, day 0 rolls back to the last day
        // of the previous year.
        calendar.set(Calendar.DAY_OF_YEAR, dias - 1);

        //Se asigna el dia a la etiqueta de texto
        date = calendar.getTime();
        textoDia = EEEE_DD.format(date);
        // The localized day name can start in lowercase, so only its first letter is capitalized.
        // The formatted text is never empty.
        textoDia = Character.toUpperCase(textoDia.charAt(0)) + textoDia.substring(1);
        tvDia.setText(textoDia);

        //Se recupera el mes
        año = calendar.get(Calendar.YEAR);
        mes = calendar.get(Calendar.MONTH);
        diaMes = calendar.get(Calendar.DATE);
    }

    /*
    * Método que configura el calendario y lo pone en la fecha correcta
    * Input: VOID
    * Output: VOID
    * */
    private void configurarCalendario(){
        //Mes anterior

        calendar.set(año, mes -1, 1);
        calendarView.setMinDate(calendar.getTimeInMillis());

        //Mes actual
        calendar.set(año, mes, diaMes + 1);
        calendarView.setMaxDate(calendar.getTimeInMillis());
    }

    /*
    * Método que asigna el listener para detectar cuando se cambio la selección en el calendario
    * Input: VOID
    * Output: VOID
    * */
    private void asignarEscuchas(){
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                FechaAdaptador fechaAdaptador;
                PuntualidadEntidad puntualidadEntidad;   //Entidad gestora de la base de datos
                Puntualidad puntualidadEntrada, puntualidadSalida;
                String textoDia;

                //Se recupera la fecha seleccionada
                calendar = Calendar.getInstance();
                // Only the date fields change. The time of day stays from getInstance.
                calendar.set(year, month, dayOfMonth);

                //Se asigna el dia a la etiqueta
                date = new Date(calendar.getTimeInMillis());
                diaMes = calendar.get(Calendar.MONTH);
                textoDia = EEEE_DD.format(date);
                textoDia = Character.toUpperCase(textoDia.charAt(0)) + textoDia.substring(1);
                tvDia.setText(textoDia);

                //Se ajusta la fecha seleccionada
                fechaAdaptador = new FechaAdaptador(calendar);
                String fecha = fechaAdaptador.getSoloFecha();

                puntualidadEntidad  = new PuntualidadEntidad(context);

                //Se recupera la información de la entrada
                puntualidadEntrada = puntualidadEntidad.readPuntualidadHora(sesion.getUsuario().getId(), fecha, "E");

                //Se recupera la información de la salida
                puntualidadSalida = puntualidadEntidad.readPuntualidadHora(sesion.getUsuario().getId(), fecha, "S");

                //Se asigna el valor a la entrada
                if (puntualidadEntrada.getHora().equals("")){
                    tvHoraEntrada.setText("--");
                }else{
                    tvHoraEntrada.setText(puntualidadEntrada.getHora());
                }

                //Se asigna el valor a la salida
                if (puntualidadSalida.getHora().equals("")){
                    tvHoraSalida.setText("--");
                }else{
                    tvHoraSalida.setText(puntualidadSalida.getHora());
                }
            }
        });
    }
}
