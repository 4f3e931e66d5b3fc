/*
 * Handles the first step of sign-up: the user enters an employee number and accepts the privacy
 * notice, and the click handler passes the number to ConsultorERP.registrarUsuario.
 * registrarUsuario(int, String) creates a Firebase Authentication account for the given email with
 * a random password and immediately sends a password reset email so the user sets their own. It
 * then opens CorreoEnviadoControlador with the plain email, a masked copy from encriptarCorreo and
 * the employee number.
 */
package com.belnovio.endomarketing.Controladores.LogIn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorERP;
import com.belnovio.endomarketing.Controladores.AvisoControlador;
import com.belnovio.endomarketing.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RegistroUsuarioControlador extends AppCompatActivity implements View.OnClickListener {

    /**
     * Defaults to the activity itself; the one-argument constructor replaces it, and every Intent
     * in this class is created and started through it.
     */
    private Context context = this;
    private EditText etClave;
    private Button btnSiguiente;
    private CheckBox checkAviso;
    private Button BotonAviso;
    private String clave;

    private FirebaseAuth mAuth;

    public RegistroUsuarioControlador() {
    }

    public RegistroUsuarioControlador(Context context){
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registro_usuario_controlador);
        entrelazarUI();
        asignarEscucha();


        // The notice button only opens AvisoControlador; acceptance is recorded solely by the
        // checkbox.
        BotonAviso.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AvisoControlador.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Entrelaza los elementos de la UI al controlador
     */
    private void entrelazarUI() {
        etClave = findViewById(R.id.ruEtClave);
        btnSiguiente = findViewById(R.id.ruBtnSiguiente);
        checkAviso = findViewById(R.id.CheckAviso);
        BotonAviso = findViewById(R.id.BotonAviso);
    }



    /**
     * Asigna el listener a los elementos de la UI
     */
    private void asignarEscucha() {
        btnSiguiente.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ruBtnSiguiente:
                clave = etClave.getText().toString();
                // Checks run in order: empty key, unchecked notice, then a non-numeric or
                // out-of-int-range key, and each failure ends in a toast without any request.
                if (!clave.equals("")) {
                    if(checkAviso.isChecked()) {
                        ConsultorERP consultorERP = new ConsultorERP(context);
                        try {
                            consultorERP.registrarUsuario(Integer.parseInt(clave));
                        } catch (NumberFormatException e) {
                            Toast.makeText(context, "Número de empleado no encontrado", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Primero debes aceptar el aviso de privacidad", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.reg_usu_error_clave_vacia), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Encripta o hace un camuflaje en el correo
     * @param emailCompleto
     * @return el correo con parte del usuario oculta con asteriscos
     */
    static String encriptarCorreo(String emailCompleto) {
        // Keeps the domain intact and masks the local part. Local parts of up to five characters
        // keep only the first character, so "abc" becomes "a**". Longer ones keep the characters
        // at 0, 1, length/2 and the last position: for "abcdefgh", tmpSize is 4, giving "ab" +
        // "**" + "e" + "**" + "h" = "ab**e**h". Input without "@" or with an empty local part
        // throws, because aux[1] or substring(0,1) does not exist.
        int tmpSize = 0;
        //Obtenemos y separamos la parte del correo
        String[] aux = emailCompleto.split("@");
        String primeraParte = aux[0].substring(0,1);//Obtenemos la primera parte del texto

       if (aux[0].length() > 5) {
           tmpSize = aux[0].length() / 2;
           primeraParte += aux[0].substring(1,2);
           for (int i = 2; i < tmpSize; i++) {
               primeraParte += "*";
           }

           primeraParte += aux[0].substring(tmpSize, tmpSize + 1);//Obtenemos la segunda parte
           tmpSize++;
           for (int i = tmpSize; i < aux[0].length() - 1; i++) {
               primeraParte += "*";
           }

           primeraParte += aux[0].substring(aux[0].length() - 1);//Obtenemos la tercera parte
       } else {
           for (int i = 1; i < aux[0].length(); i++) {
               primeraParte += "*";
           }
       }

        return primeraParte + "@" + aux[1];
    }

    /**
     * Genera una contraseña inicial aleatoria que el usuario sustituye mediante el correo de restablecimiento
     * @return contraseña aleatoria
     */
    private String generarPasswordInicial() {
        // 160 random bits from SecureRandom rendered in base 32 give at most 32 characters, fewer
        // when the leading bits are zero; here the value goes only to
        // createUserWithEmailAndPassword.
        return new BigInteger(160, new SecureRandom()).toString(32);
    }
    /**
     *  Crea un usuario si todavía no existe
     * @param idUser
     * @param email
     */
    public void registrarUsuario(int idUser, String email) {


        this.mAuth = FirebaseAuth.getInstance();

        String pwd = generarPasswordInicial();

        try {
            // The listener is tied to this activity, so the Tasks API detaches it when the
            // activity stops; exceptions thrown while starting the call are only logged, and the
            // user sees nothing.
            this.mAuth.createUserWithEmailAndPassword(email, pwd)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Log.i("SESION", "usuario creado correctamente");
                                // The reset email is sent without waiting for its result, and
                                // navigation proceeds whether or not it is delivered.
                                mAuth.sendPasswordResetEmail(email);
                                RegistroUsuarioControlador.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent irCorreoEnviado = new Intent(context, CorreoEnviadoControlador.class);
                                        irCorreoEnviado.putExtra("email", email);
                                        irCorreoEnviado.putExtra("emailEncriptado", encriptarCorreo(email));
                                        // The id goes in as an int, matching the getInt read on
                                        // the confirmation screen.
                                        irCorreoEnviado.putExtra("clave", idUser);
                                        context.startActivity(irCorreoEnviado);
                                    }
                                });
                            } else {
                                // Any failure, not only an existing account, ends in the same
                                // "Usuario ya registrado" toast; the real message is only logged,
                                // and prefixing "" turns a null message into "null".
                                String msgError = "" + task.getException().getMessage();
                                Log.e("ERROR",  msgError);
                                RegistroUsuarioControlador.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Toast.makeText(RegistroUsuarioControlador.this, "Usuario ya registrado", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            Toast.makeText(context, "Usuario ya registrado", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
        }catch (Exception e){
            Log.e("ERROR", e.toString());
        }
    }
}
