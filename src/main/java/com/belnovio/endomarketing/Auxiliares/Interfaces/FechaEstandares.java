/*
 * Date constants shared by the classes that implement this interface, such as
 * PuntualidadControlador, which use the names unqualified: integer codes for formats and date
 * fields, and formatters for the year, month, day, weekday and time.
 */
package com.belnovio.endomarketing.Auxiliares.Interfaces;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface FechaEstandares {
    int FORMATO_ESTANDAR = 0;
    int FORMATO_SQLITE = 1;
    int DD_MM_AAAA = 1;
    int DIA_SEMANA = 2;
    int HORAS = 3;
    int MINUTOS = 4;
    int SEGUNDOS = 5;

    /**
     * The quoted slashes are literal, so the output reads day / month name / year, with the month
     * name in the default locale.
     */
    DateFormat DD_MMMM_YYYY = new SimpleDateFormat("dd '/' MMMM '/' yyyy");
    DateFormat YYYY = new SimpleDateFormat("yyyy");
    DateFormat MM = new SimpleDateFormat("MM");
    DateFormat DD = new SimpleDateFormat("dd");
    DateFormat MMMM_YYYY = new SimpleDateFormat("MMMM yyyy");
    DateFormat EEEE_DD = new SimpleDateFormat("EEEE dd");
    DateFormat EEEE = new SimpleDateFormat("EEEE");
    DateFormat HH_MM_SS = new SimpleDateFormat("HH ':' mm ':' ss");
}
