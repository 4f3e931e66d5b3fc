// The host's part of starting the app here (README's start command runs this class with
// Robolectric's JUnit runner): it starts the stand-in service, points the app's service setting at
// it, starts the manifest's content providers (Robolectric starts none), launches the launcher
// activity, follows it to the login screen, waits for the configuration the screen asks the service
// for, prints the screen's texts and stops the service.
package servidor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovio.endomarketing.Controladores.LogIn.InicioSesionControlador;
import com.belnovio.endomarketing.Controladores.LogIn.SplashControlador;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Anfitrion {

    @Test
    public void iniciarAplicacion() throws Exception {
        ServidorEndomarketing servidor = ServidorEndomarketing.iniciar();
        try {
            System.setProperty("endomarketing.servicio", servidor.direccion());
            System.out.println("Servicio de prueba en " + servidor.direccion());
            Robolectric.setupContentProvider(PicassoProvider.class);
            Robolectric.setupContentProvider(FirebaseInitProvider.class);

            Activity splash = Robolectric.buildActivity(SplashControlador.class).setup().get();
            // The splash screen opens the next screen from its own thread after one second.
            Intent siguiente = null;
            for (int i = 0; i < 50 && siguiente == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                siguiente = shadowOf(splash).getNextStartedActivity();
            }
            if (siguiente == null) {
                throw new AssertionError("La pantalla de inicio no abrió otra pantalla");
            }
            Class<? extends Activity> clase = Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class);
            Activity pantalla = Robolectric.buildActivity(clase, siguiente).setup().get();

            // The login screen asks the service for the configuration; Volley answers on the main looper.
            for (int i = 0; i < 200 && InicioSesionControlador.configuracion.getVersion().equals(""); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Pantalla: " + pantalla.getClass().getSimpleName()
                    + " (configuración del servicio: versión " + InicioSesionControlador.configuracion.getVersion() + ")");
            imprimirTextos(pantalla.getWindow().getDecorView());
        } finally {
            System.clearProperty("endomarketing.servicio");
            servidor.detener();
        }
    }

    // Prints the text and hint of every shown TextView (buttons and fields included), in layout order.
    private static void imprimirTextos(View vista) {
        if (!vista.isShown()) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            if (texto.getText().length() > 0) {
                System.out.println("  " + texto.getText());
            }
            if (texto.getHint() != null && texto.getHint().length() > 0) {
                System.out.println("  [" + texto.getHint() + "]");
            }
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
