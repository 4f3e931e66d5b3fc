/*
 * Rebuilds the app's starting state before each Robolectric test and stops the server after it.
 * prepararEntorno clears the Sesion, FirebaseAuth and Picasso singletons through reflection and
 * installs a fresh static configuration. It then empties the database tree, starts the server and
 * seeds eight categories whose image URLs point at that server. Finally it publishes the server's
 * address as a system property before running the content providers. Subclasses drive screens with
 * esperar, siguiente and iniciarSesion, which all pump the main looper so posted callbacks run.
 */
package com.belnovio.endomarketing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Controladores.LogIn.InicioSesionControlador;
import com.belnovio.endomarketing.Entidad.Configuracion;
import com.belnovio.endomarketing.Modelos.ModelosTemporales.CategoriaNube;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import servidor.ServidorEndomarketing;

/**
 * What every test starts from, as the host starts the app: the stand-in service with its data, the
 * setting pointed at it, the manifest's providers, and no session, accounts, Picasso, configuration
 * or database tree left over from another test of the same sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Entorno {

    /**
     * Employee number whose record the server data holds under "empleados"; the tests pair it with
     * CORREO.
     */
    protected static final int EMPLEADO = 1001;
    protected static final String CORREO = "juan.perez@empresa.example";
    /**
     * Second employee, paired with CORREO_OPERADOR; MainActivityTest shows this one gets no
     * vacation or punctuality items.
     */
    protected static final int OPERADOR = 1002;
    protected static final String CORREO_OPERADOR = "luisa.ramirez@empresa.example";
    /**
     * Password every test account is created with through createUserWithEmailAndPassword.
     */
    protected static final String PWD = "secreta1";

    protected ServidorEndomarketing servidor;

    @Before
    public void prepararEntorno() throws Exception {
        // Clearing these before anything touches them makes Sesion.getInstance,
        // FirebaseAuth.getInstance and Picasso rebuild from this test's state, not an earlier
        // test's.
        nulo(Sesion.class, "sesion");
        nulo(FirebaseAuth.class, "instancia");
        nulo(Picasso.class, "singleton");
        // configuracion is static and tests wait on its fields, so a fresh instance keeps values
        // loaded by an earlier test from satisfying those waits.
        InicioSesionControlador.configuracion = new Configuracion();
        // The database singleton is not cleared by nulo, so its tree is wiped instead, before
        // seeding, leaving the eight categories below as the only ones.
        FirebaseDatabase.getInstance().getReference().removeValue();
        // The server must be running before the categories are written, because their image URLs
        // embed its direccion().
        servidor = ServidorEndomarketing.iniciar();
        // The categories the database holds, with their images on the stand-in service.
        for (int i = 0; i < 8; i++) {
            // Keys are "0" to "7", built with i + ""; only i == 3 gets true as the fourth
            // constructor argument.
            FirebaseDatabase.getInstance().getReference("tb_categoria").child(i + "")
                    .setValue(new CategoriaNube(i, "Categoría " + i, servidor.direccion() + "/imagenes/foto1.png", i == 3, true));
        }
        // Set before the providers run, so code that reads endomarketing.servicio during startup
        // already sees this test's server.
        System.setProperty("endomarketing.servicio", servidor.direccion());
        // setupContentProvider runs each provider's onCreate as the app's process start would,
        // after the Picasso singleton was cleared above.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @After
    public void cerrarEntorno() {
        // Runs even when a test already stopped the server itself, so detener can be reached twice
        // for one server.
        System.clearProperty("endomarketing.servicio");
        servidor.detener();
    }

    /** Drops a singleton, as a new process of the app would start without it. */
    protected static void nulo(Class<?> clase, String campo) throws Exception {
        // getDeclaredField looks only at the named class, not its superclasses, and throws
        // NoSuchFieldException for a wrong name; setting with a null target works only on a static
        // field.
        Field f = clase.getDeclaredField(campo);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The day that many days from today, as dd/MM/yyyy. */
    protected static String dia(int desdeHoy) {
        Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.DATE, desdeHoy);
        // Calendar.add rolls across months and years, so -3 from the 2nd of a month lands three
        // days back in the previous month; the pattern zero-pads day and month to two digits.
        return new SimpleDateFormat("dd/MM/yyyy").format(calendario.getTime());
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // 250 rounds of idle plus a 20 ms sleep bound the wait near five seconds; the sleep gives
        // background threads time to post. A condition already true skips the loop, so esperar(()
        // -> true) idles exactly once.
        for (int i = 0; i < 250 && !condicion.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This last idle runs even after a timeout, and esperar never fails by itself; callers
        // assert afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts, waiting for it. */
    protected static Intent siguiente(Activity actividad) throws InterruptedException {
        // A one-slot array, because the lambda can capture only effectively final locals yet must
        // hand back the intent it found.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so a later call on the same
        // activity yields the following start, or null.
        esperar(() -> (intent[0] = shadowOf(actividad).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Signs an employee in through the login screen and opens the main screen it starts. */
    protected static MainActivity iniciarSesion(int empleado, String correo) throws InterruptedException {
        // FirebaseAuth was reset, so the account the login will check must be created first.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(correo, PWD);
        InicioSesionControlador login = Robolectric.buildActivity(InicioSesionControlador.class).setup().get();
        ((EditText) login.findViewById(R.id.isEtUsuario)).setText("" + empleado);
        ((EditText) login.findViewById(R.id.isEtPassword)).setText(PWD);
        login.findViewById(R.id.isBtnEntrar).performClick();
        // If no screen starts within the wait, siguiente returns null and that null is passed to
        // buildActivity.
        Intent main = siguiente(login);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
