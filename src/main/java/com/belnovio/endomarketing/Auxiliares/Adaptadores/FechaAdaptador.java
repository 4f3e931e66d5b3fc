/*
 * Holds one date and time both as separate int fields and as a Calendar, and converts between two
 * text layouts: "dd/MM/yyyy HH:mm" for display and "yyyy-MM-dd HH:mm:ss" for SQLite. Each
 * constructor fills the int fields and then either has inicializarCalendar build the Calendar from
 * them, or has convertirCalendarAStringFecha work the other way, rewriting the fields and the
 * display text from a Calendar. The comparison methods build fresh adapters for now and for the
 * given string, then compare year, day of year and hour-minute. haceCuando, cumpleaños,
 * diasFaltantes and masUnaSemana work on the stored Calendar. Methods that cut fechaYHora at fixed
 * offsets expect the display layout.
 */
package com.belnovio.endomarketing.Auxiliares.Adaptadores;

import com.belnovio.endomarketing.Auxiliares.Interfaces.FechaEstandares;

import java.util.Calendar;
import java.util.Date;

//Fecha string "20/05/2017"
//Hora string  "05:00"

//Fecha de entrada con la que funciona el constructor
//Entrada usuario es (ENTRADA)               23/10/2017 12:10
//Formato con el que grabamos a SQLiteData   2017-10-31 13:20:00 (SALIDA)
//Formato calendar                           año, mes-1, dia, hora(24hr), min

public class FechaAdaptador implements FechaEstandares{
    /**
     * mes follows Calendar.MONTH and counts from 0 when set by the string and Calendar
     * constructors; the int constructors pass it to Calendar.set unchanged. hora is on the 24-hour
     * clock, because Calendar.set with six values reads it as HOUR_OF_DAY.
     */
    int año;
    int mes;
    int dia;
    int hora;
    int minuto;
    Calendar calendar;
    /**
     * Set only by haceCuando, and 0 before it runs.
     */
    int diferencia;
    /**
     * Text form of the date; the offset-based methods need it in the "dd/MM/yyyy HH:mm" layout.
     */
    String fechaYHora;

    /**
     * Leaves calendar and fechaYHora null, so methods that read them throw NullPointerException
     * until they are set. setFechaYHora alone does not build the Calendar.
     */
    public FechaAdaptador(){
    }

    /**
     * mes goes into Calendar.set as given, so January is 0 there. The text built here puts the
     * year first with no padding: (2018, 0, 2, 5, 0) gives "2018/0/2 5:0".
     */
    public FechaAdaptador(int año, int mes, int dia, int hora, int minuto){
        this.año=año;
        this.mes=mes;
        this.dia=dia;
        this.hora=hora;
        this.minuto=minuto;
        this.fechaYHora=año+"/"+mes+"/"+dia+" "+hora+":"+minuto;
        inicializarCalendar();
    }

    /**
     * hora and minuto keep their default 0, so the Calendar is set to midnight and the text ends
     * in " 0:0".
     */
    public FechaAdaptador(int año, int mes, int dia){
        this.año=año;
        this.mes=mes;
        this.dia=dia;
        this.fechaYHora=año+"/"+mes+"/"+dia+" "+hora+":"+minuto;
        inicializarCalendar();
    }

    //Este funciona con el formato "dd/MM/yyyy HH:mm" o "yyyy-MM-dd HH:mm:ss"
    public FechaAdaptador(String fechaYHora){
        // Index 4 holds "-" only in the SQLite layout: in "2017-10-31 13:20:00" it is the dash,
        // and in "23/10/2017 12:10" it is the digit 0. A string shorter than five characters makes
        // substring throw.
        boolean esFormatoSQLite=fechaYHora.substring(4,5).equals("-");

        //Formato SQLiteData-----------------------------------------------------------------------
        if(esFormatoSQLite){
            this.fechaYHora = fechaYHora;
            dividirFechaSQLite();
            dividirHoras();
            inicializarCalendar();
            // After parsing, the text is rewritten to the display layout so the offset-based
            // methods can read it: "2017-10-31 13:20:00" becomes "31/10/2017 13:20".
            convertirCalendarAStringFecha(this.calendar);
        }else {
            //Formato humano------------------------------------------------------------------------
                this.fechaYHora = fechaYHora;
                // The input is kept exactly as given. dividirFecha catches its own parse errors,
                // but dividirHoras does not.
                dividirFecha();
                dividirHoras();
                inicializarCalendar();
        }
    }

    /**
     * Stores the given Calendar itself, so changes made through this object, as in masUnaSemana
     * and cumpleaños, also reach the caller's Calendar.
     */
    public FechaAdaptador(Calendar calendar){
        this.calendar=calendar;
        convertirCalendarAStringFecha(calendar);
    }

    public int getAño() {
        return año;
    }

    /**
     * The setters change only their own field, and calendar and fechaYHora keep their old values.
     * inicializarCalendar brings the Calendar up to date, but the text is rewritten only by
     * convertirCalendarAStringFecha, as masUnaSemana does.
     */
    public void setAño(int año) {
        this.año = año;
    }

    public int getMes() {
        return mes;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public int getHora() {
        return hora;
    }

    public void setHora(int hora) {
        this.hora = hora;
    }

    public int getMinuto() {
        return minuto;
    }

    public void setMinuto(int minuto) {
        this.minuto = minuto;
    }

    /**
     * Returns the stored instance, so any change the caller makes changes this object's date.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    public int getDiferencia() {
        return diferencia;
    }

    public String getFechaYHora() {
        return fechaYHora;
    }

    public void setFechaYHora(String fechaYHora) {
        this.fechaYHora = fechaYHora;
    }

    /**
     * The first ten characters are the date in the display layout: "23/10/2017 12:10" gives
     * "23/10/2017".
     */
    public String getSoloFecha(){
        return this.fechaYHora.substring(0,10);
    }

    //************************************************************************************************
    private void dividirFecha(){
        try{
            // Fields are parsed in the order day, month, year, and a failure skips the rest. An
            // unreadable month therefore leaves dia set while mes and año keep their earlier
            // values. mes drops 1 to match Calendar: "23/10/2017" gives dia 23, mes 9, año 2017.
            this.dia=Integer.parseInt(this.fechaYHora.substring(0,2));
            this.mes=Integer.parseInt(this.fechaYHora.substring(3,5))-1;
            this.año=Integer.parseInt(this.fechaYHora.substring(6,10));
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    private void dividirFechaSQLite(){
        // Not wrapped in try, so a non-numeric part throws out of the constructor. "2017-10-31"
        // gives año 2017, mes 9, dia 31.
        this.año=Integer.parseInt(this.fechaYHora.substring(0,4));
        this.mes=Integer.parseInt(this.fechaYHora.substring(5,7))-1;
        this.dia=Integer.parseInt(this.fechaYHora.substring(8,10));
    }

    private void dividirHoras(){
        // Both layouts have a ten-character date followed by a space, so the same offsets read the
        // time: "23/10/2017 12:10" gives 12:10 and "2017-10-31 13:20:00" gives 13:20. With no time
        // part, hora and minuto stay as they were.
        if (this.fechaYHora.length()>10){
            this.hora=Integer.parseInt(this.fechaYHora.substring(11,13));
            this.minuto=Integer.parseInt(this.fechaYHora.substring(14,16));
        }
    }

    public void inicializarCalendar(){
        // Starts from the current instant in the default time zone and then sets every field
        // except milliseconds, which keep the value from getInstance.
        this.calendar= Calendar.getInstance();
        this.calendar.set(this.año,this.mes,this.dia,this.hora,this.minuto,0);
    }

    /**
     * Rebuilds fechaYHora as zero-padded "dd/MM/yyyy HH:mm". mes keeps the 0-based month, as the
     * other constructors leave it; the string shows it 1-based.
     */
    private void convertirCalendarAStringFecha(Calendar calendar){
        this.dia=calendar.get(Calendar.DAY_OF_MONTH);
        if (this.dia<10){
            this.fechaYHora="0"+this.dia+"/";
        }else{
            this.fechaYHora=this.dia+"/";
        }

        this.mes=calendar.get(Calendar.MONTH);
        if(this.mes+1<10){
            this.fechaYHora+="0"+(this.mes+1)+"/";
        }else{
            this.fechaYHora+=(this.mes+1)+"/";
        }

        this.año=calendar.get(Calendar.YEAR);
        this.fechaYHora+=this.año+" ";


        // HOUR runs 0-11 and AM_PM is PM after noon, so adding 12 gives the 24-hour value: noon is
        // 0+12=12, 1 PM is 1+12=13.
        this.hora=calendar.get(Calendar.HOUR);
        int am_pm=calendar.get(Calendar.AM_PM);
        if(am_pm==Calendar.PM){
            this.hora+=12;
        }
        if(this.hora<10) {
            this.fechaYHora += "0" + this.hora+":";
        }else {
            this.fechaYHora += this.hora+":";
        }


        this.minuto=calendar.get(Calendar.MINUTE);
        if(this.minuto<10){
            this.fechaYHora+="0"+this.minuto;
        }else{
            this.fechaYHora+=this.minuto;
        }
    }


    //************************************************************************************************
    public String convertirAFormatoSQLite(){
        //Formato de entrada: String    "02/01/2018 05:00"
        //Formato de salida: String     "2018-01-02 05:00:00"
        String fechaSQLite="";
        // Reads the display layout at fixed offsets. If fechaYHora is shorter than 16 characters,
        // such as a date with no time, substring throws, the catch drops it, and the empty string
        // is returned.
        try {
            fechaSQLite=this.fechaYHora.substring(6,10)+"-"+this.fechaYHora.substring(3,5)+"-"
                    +this.fechaYHora.substring(0,2)+" "+this.fechaYHora.substring(11,13)+":"
                    +this.fechaYHora.substring(14,16)+":00";
        }catch (Exception e){
        }
        return fechaSQLite;
    }

    //**************************************************************************************************

    public boolean isFechaCaducada(String fechaCaducado){
        // True when now is past the given moment: now is in a later year, or in the same year on a
        // later day of the year, or on the same day at a later hour-minute. A given year still to
        // come falls through to false. Nothing of this object is read. On the same day the time of
        // fechaCaducado is read at fixed offsets, so it must be present.
        boolean estaCaducado=true;

        Calendar hoy = Calendar.getInstance();
        FechaAdaptador faHoy=new FechaAdaptador(hoy);
        FechaAdaptador faCaducado=new FechaAdaptador(fechaCaducado);

        Calendar caducado=faCaducado.getCalendar();

        int añoHoy=hoy.get(Calendar.YEAR);
        int añoCaducado=caducado.get(Calendar.YEAR);

        if(añoHoy>=añoCaducado) {
            if (añoHoy == añoCaducado) {

                int diaHoy = hoy.get(Calendar.DAY_OF_YEAR);
                int diaCaducado = caducado.get(Calendar.DAY_OF_YEAR);

                if (diaHoy >= diaCaducado) {
                    if(diaHoy == diaCaducado){
                        // The hour and minute texts are joined and read as one number, so 14:05 is
                        // 1405. The comparison is strict: at 14:05 an expiry of 14:05 has not yet
                        // passed, and at 14:06 it has.
                        int hora_minutoHoy = Integer.parseInt(faHoy.getFechaYHora().substring(11,13)+faHoy.getFechaYHora().substring(14,16));
                        int hora_minutoCaducado = Integer.parseInt(faCaducado.getFechaYHora().substring(11,13)+faCaducado.getFechaYHora().substring(14,16));

                        if(hora_minutoHoy>hora_minutoCaducado){
                            return estaCaducado;
                        }
                    }else {
                        return estaCaducado;
                    }
                }

            }else {
                return estaCaducado;
            }
        }
        estaCaducado=false;
        return estaCaducado;
    }

    public boolean isFechaRecibido(String fechaRecibido){
        // True when the given moment has been reached: now is in a later year, on a later day of
        // the same year, or on the same day at the same or a later hour-minute. A future year or
        // day gives false.
        boolean esRecibido=true;

        Calendar hoy = Calendar.getInstance();
        FechaAdaptador faHoy=new FechaAdaptador(hoy);
        FechaAdaptador faRecibido=new FechaAdaptador(fechaRecibido);

        Calendar recibido=faRecibido.getCalendar();

        int añoHoy=hoy.get(Calendar.YEAR);
        int añoRecibido=recibido.get(Calendar.YEAR);
        if(añoHoy<=añoRecibido) {
            if (añoHoy == añoRecibido) {

                int diaHoy = hoy.get(Calendar.DAY_OF_YEAR);
                int diaRecibido = recibido.get(Calendar.DAY_OF_YEAR);

                if (diaHoy > diaRecibido) {
                    return esRecibido;
                } else {
                    if (diaHoy == diaRecibido) {
                        int hora_minutoHoy = Integer.parseInt(faHoy.getFechaYHora().substring(11, 13) + faHoy.getFechaYHora().substring(14, 16));
                        int hora_minutoRecibido = Integer.parseInt(faRecibido.getFechaYHora().substring(11, 13) + faRecibido.getFechaYHora().substring(14, 16));

                        // This uses >= where isFechaCaducada uses >, so a message received at
                        // 10:00 counts as received from 10:00 on.
                        if (hora_minutoHoy >= hora_minutoRecibido) {
                            return esRecibido;
                        }
                    }
                }
            }
            esRecibido=false;
        }

        return esRecibido;
    }

    public boolean isFechaIntervalo(String fechaRecibido, String fechaCaducado){
        // Inside the window means received and not yet expired, so at the expiry minute itself the
        // result is still true. Both checks are printed to standard output.
        boolean esRecibido=isFechaRecibido(fechaRecibido);
        System.out.println("Resivido: "+esRecibido);

        boolean esCaducado=isFechaCaducada(fechaCaducado);
        System.out.println("Caduco: "+esCaducado);

        return esRecibido && !esCaducado;
    }

    //**************************************************************************************************

    public int haceCuando(){
        // Codes: DD_MM_AAAA for a different year, month or week; DIA_SEMANA for the same week but
        // another day; HORAS for the same day but another hour; MINUTOS for the same hour but
        // another minute; SEGUNDOS for the same minute. diferencia keeps the last difference
        // computed, now minus stored, and getDiferencia returns it.
        Calendar calHoy = Calendar.getInstance();

        int horaHoy=0;
        int horaRecibida=0;


        // Needs calendar to be set, so it throws NullPointerException after the no-argument
        // constructor. Fields are compared one by one, not as a time span: stored 31/12/2017 with
        // now 01/01/2018 gives a year difference of 1 and DD_MM_AAAA, and the same month in
        // another week also gives DD_MM_AAAA.
        diferencia=calHoy.get(Calendar.YEAR)-this.calendar.get(Calendar.YEAR);
        if(diferencia!=0) return DD_MM_AAAA;
            else{
                diferencia=calHoy.get(Calendar.MONTH)-this.calendar.get(Calendar.MONTH);
                if(diferencia!=0) return DD_MM_AAAA;
                        else{
                                        diferencia=calHoy.get(Calendar.WEEK_OF_YEAR)-this.calendar.get(Calendar.WEEK_OF_YEAR);
                                        if(diferencia!=0) return DD_MM_AAAA;
                                            else{
                                                diferencia=calHoy.get(Calendar.DAY_OF_YEAR)-this.calendar.get(Calendar.DAY_OF_YEAR);
                                                if(diferencia!=0) return DIA_SEMANA;
                                                    else{
                                                        //el dia es hoy
                                                        horaHoy=calHoy.get(Calendar.HOUR);
                                                        horaRecibida=this.calendar.get(Calendar.HOUR);
                                                        int amPmHoy=calHoy.get(Calendar.AM_PM);
                                                        if(amPmHoy==Calendar.PM){
                                                            horaHoy+=12;
                                                        }
                                                        int amPmRecibida=this.calendar.get(Calendar.AM_PM);
                                                        if(amPmRecibida==Calendar.PM){
                                                            horaRecibida+=12;
                                                        }
                                                        // Hour fields are compared, not elapsed time: stored
                                                        // 10:50 and now 11:05 give HORAS with diferencia 1.
                                                        diferencia=horaHoy-horaRecibida;
                                                        if(diferencia!=0)return HORAS;
                                                            else{
                                                                diferencia=calHoy.get(Calendar.MINUTE)-this.calendar.get(Calendar.MINUTE);
                                                                if(diferencia!=0)return MINUTOS;
                                                                    else{
                                                                        return SEGUNDOS;
                                                                    }
                                                            }
                                                    }
                                            }

                            }
                    }

    }

    /**
     * Sets the current year on the stored Calendar itself, so after this call getCalendar and
     * haceCuando see this year's date. The text joins the day, month and year strings from the DD,
     * MM and YYYY formatters with "/".
     */
    public String cumpleaños() {
        String fechaConLetras;   //solo la fecha

        Calendar c = this.getCalendar();
        Calendar hoy = Calendar.getInstance();
        int añoHoy=hoy.get(Calendar.YEAR);
        c.set(Calendar.YEAR, añoHoy);

        // Crear un objeto Date a partir de la representación en milisegundos.
        Date d = new Date(c.getTimeInMillis());
        // Obtener de Date las cadenas con el dia, mes y año.
        String strAno = YYYY.format(d);
        String strMes = MM.format(d);
        String strDia = DD.format(d);
        fechaConLetras = strDia+"/"+strMes+"/"+strAno;
        return fechaConLetras;
    }

    /**
     * Counts the days from today until the stored day of the year next comes round; the result is
     * 0 when that day is today, and times of day are ignored. The local diferencia hides the
     * field, so getDiferencia is unchanged. In a year not divisible by 4, with today on day 360
     * and the stored date on day 5, the result is (365-360)+5=10.
     */
    public int diasFaltantes() {


        // A copy moved to this year, so both days of the year are counted in the same year.
        Calendar fechaEsteAño=(Calendar) this.getCalendar().clone();
        fechaEsteAño.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        int diaGuardado=fechaEsteAño.get(Calendar.DAY_OF_YEAR);

        Calendar hoy=Calendar.getInstance();
        int diaHoy=hoy.get(Calendar.DAY_OF_YEAR);

        int diferencia=diaGuardado-diaHoy;
        if(diferencia<0){
            int esBisiesto=hoy.get(Calendar.YEAR)%4;
            if(esBisiesto==0){
                return (366-diaHoy)+diaGuardado;
            }else {
                return (365-diaHoy)+diaGuardado;
            }

        }else {
            return diferencia;
        }
    }

    /**
     * Moves the stored Calendar itself forward seven days, so each call adds another week, then
     * rewrites the fields and text: "28/12/2017 10:00" becomes "04/01/2018 10:00".
     */
    public String masUnaSemana(){

        Calendar c=this.getCalendar();
        c.add(Calendar.DAY_OF_YEAR,7);
        convertirCalendarAStringFecha(c);
        return this.fechaYHora;
    }

}
