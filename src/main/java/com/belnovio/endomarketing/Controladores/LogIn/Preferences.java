/*
 * Wraps a SharedPreferences store holding the remembered login profile (photo, user id, password)
 * and a login counter; the getters fall back to "" or 0 for missing keys.
 */
package com.belnovio.endomarketing.Controladores.LogIn;

import android.content.SharedPreferences;

public class Preferences {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
        // contadorLogin and removeSharedPreferences reuse this editor, while setPerfil replaces it
        // with a fresh one.
        editor = prefs.edit();
    }

    /**
     * Almacena el idUser, foto y password del usuario
     * @param foto
     * @param idUser
     * @param pwd
     */
    public void setPerfil(String foto, String idUser, String pwd){
        editor = prefs.edit();

        editor.putString("foto", foto);
        editor.putString("idUser", idUser);
        editor.putString("pwd", pwd);
        editor.apply();
    }

    /**
     * Contador que cuenta el número de logueos
     */
    public void contadorLogin(){
        // Reads the stored count and writes count + 1 with apply, which saves asynchronously; the
        // first call stores 1.
        int numLogs = prefs.getInt("numLogs", 0);

        editor.putInt("numLogs", numLogs + 1);
        editor.apply();
    }

    //Getters de las preferencias
    public String getFoto(){
        return prefs.getString("foto", "");
    }

    public String getIdUserPrefs(){
        return prefs.getString("idUser", "");
    }

    public String getUserPwdPrefs(){
        return prefs.getString("pwd", "");
    }

    public int getNumLogs(){
        return prefs.getInt("numLogs", 0);
    }

    //Elimina los datos de las preferencias
    public void removeSharedPreferences(){
        // Only the profile keys are removed; numLogs survives, so the login screen's styling based
        // on the login count stays as it was.
        editor.remove("foto");
        editor.remove("idUser");
        editor.remove("pwd");
        editor.apply();
    }
}
