/*
 * Shows the posts meant for the signed-in user as a swipe-to-refresh list inside a fragment.
 * onCreateView binds the views and calls consultarNotificaciones, which fetches all posts from the
 * server with Volley. It keeps each unexpired post whose receptor_nivel_1 category and
 * comma-separated receptor_nivel_2 names match the user's division, location, post or company in
 * the Sesion singleton, and saves it through NotificacionEntidad. When the response parses, or
 * when the request fails, the callback rebuilds the adapter from the local store and reattaches it
 * to the RecyclerView. The fragment also registers itself in Sesion; mostrarNotificaciones swaps
 * in another list and notificarInsercion announces a new first item.
 */
package com.belnovio.endomarketing.Controladores.Noticias;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnovio.endomarketing.Auxiliares.Adaptadores.NotificacionAdaptador;
import com.belnovio.endomarketing.Auxiliares.Consultores.ConsultorERP;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.Noticias.NotificacionEntidad;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;
import com.belnovio.endomarketing.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout can call onRefresh on this fragment
 * directly; configurarElementos registers it each time it runs.
 */
public class NoticiasControlador extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreateView; consultarNotificaciones opens the local store with it, so a query needs
     * onCreateView to have run first.
     */
    private Context mContext;//contexto generico
    /**
     * Built only by the public inicializarVariables(); mostrarNotificaciones reuses whatever
     * instance is already here.
     */
    private RecyclerView.LayoutManager layoutManager;//propiedades como el tamaño y orientacion de las vistas
    /**
     * Rebuilt on every load rather than updated; configurarElementos must run afterwards to put
     * the new instance on the RecyclerView, and notificarInsercion uses it with no null check.
     */
    private NotificacionAdaptador adaptador;
    /**
     * Supplies both the user's division, company, post and location names used for filtering and
     * the list the adapter is built from.
     */
    private Sesion sesion;//clase singleton
    private SwipeRefreshLayout swipe;//contenedor para refrescar la lista deslizando hacia abajo
    private RecyclerView recyclerView;//recycler para desplegar las vistas en un diseño flexible

    //Se llama cuando se recupera mediante el deslizar hacia abajo (swipe)
    @Override
    public void onRefresh() {
        //llama a la lista de notificaciones
        consultarNotificaciones();
        // The request queued above is asynchronous, so the spinner stops as soon as the request is
        // sent, not when its response arrives.
        swipe.setRefreshing(false);
    }


    //Convierte una prioridad alfanumerica en una numerica
    private int convertirPrioridad(String prioridad) {
        // Matches exact, case-sensitive labels: "Baja" gives 1, "Media" 2, "Alta" 3; any other
        // text, such as "" or "alta", gives 0. A null argument makes the String switch throw
        // NullPointerException.
        switch (prioridad) {
            case "Baja":
                return 1;

            case "Media":
                return 2;

            case "Alta":
                return 3;

            default:
                return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // se utiliza para especificar el contenido visual en un fragmento
        // siempre devolver una vista no nulo
        View view = inflater.inflate(R.layout.noticias_controlador, container, false);
        getActivity().setTitle("Posts");//titulo en la parte superior
        mContext = getContext();
        sesion = Sesion.getInstance(getContext());
        sesion.setNoticiasControlador(this);
        //enlaza los elementos de la vista
        entrelazarUI(view);
        //recibe la lista de notificaciones del servidor
        consultarNotificaciones();
        // entrelazarUI must run first because this dereferences swipe and recyclerView. The query
        // above only queues a request, so on the first creation layoutManager and adaptador are
        // still unset here; the request's callbacks call inicializarVariables and this method
        // again once they exist.
        configurarElementos();
        // devuelve la vista creada
        return view;
    }

    /**
     * Looks the two views up by id in the inflated layout; this must happen before
     * configurarElementos or onRefresh touch them.
     */
    private void entrelazarUI(View view) {
        swipe = view.findViewById(R.id.notSwipe);
        recyclerView = view.findViewById(R.id.notRecyclerView);

    }

    //El staggeredGridLayoutManager es básicamente una cuadricula con un ancho.
    //Los parametros son número de columnas y orientación
    public void inicializarVariables() {
        // With one vertical column the staggered grid behaves as a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        NotificacionEntidad notificacionEntidad = new NotificacionEntidad(getContext());

        //busca todas noticias en notificacion
        ArrayList<Notificacion> arrayList = notificacionEntidad.readAllNotificacion();
        // Shows what readAllNotificacion returns from the store that consultarNotificaciones
        // writes into, not a list built directly from the response.
        inicializarVariables(arrayList);
    }

    //Construye el adaptador con la lista dada (la guardada o la de un filtro)
    private void inicializarVariables(ArrayList<Notificacion> arrayList) {
        // The list is stored in Sesion first and the adapter is then given the list as Sesion
        // returns it, so the session and the adapter work from the same stored value.
        sesion.setListaNotificaciones(arrayList);

        // Each call creates a new adapter and click listener; nothing changes on screen until
        // configurarElementos sets it on the RecyclerView.
        adaptador = new NotificacionAdaptador(sesion.getListaNotificaciones(), R.layout.recycler_view_notificacion_item, getContext(), new NotificacionAdaptador.OnItemClickListener() {
            @Override
            public void onItemClick(Notificacion notificacion, int posicion) {

                // The tapped notification travels in the Intent under the key "notificacion";
                // putExtra only accepts such an object if it is Serializable or Parcelable, so
                // Notificacion must stay one of them.
                Intent intent = new Intent(NoticiasControlador.this.getContext(), VisualizacionControlador.class);
                intent.putExtra("notificacion", notificacion);
                startActivity(intent);
            }
        });
    }

    //Inicializa las propiedades para desplegar el recyclerview
    private void configurarElementos() {
        // Runs after every load; setting the listener, colour and animator again replaces the
        // previous ones.
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(Color.parseColor("#1D5F91"));
        // Tells RecyclerView that item changes do not change its own size, so it can skip relayout
        // of the container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // Setting a new adapter makes the RecyclerView drop its current item views and bind again
        // from the new adapter.
        recyclerView.setAdapter(adaptador);
    }

    //Despliega la lista dada, p. ej. las notificaciones que devuelve el filtro
    public void mostrarNotificaciones(ArrayList<Notificacion> lista) {
        // The given list also replaces the one held in Sesion. The layoutManager made by the
        // public inicializarVariables() is reused; if that has not run yet, the RecyclerView gets
        // no layout manager and lays out no items.
        inicializarVariables(lista);
        configurarElementos();
    }

    //Notifica al adaptador que se insertó una notificación en la primera posición
    public void notificarInsercion() {
        // Reports a single insertion at index 0 only; the caller must already have put the item at
        // the head of the adapter's list, and adaptador must already be built.
        adaptador.notifyItemInserted(0);
    }

    /**
     * Downloads all posts, filters them for the current user and writes the matches to the local
     * store; the list is shown from the callbacks, not when this method returns.
     */
    public void consultarNotificaciones() {
        // Created before the request so the response listener can capture it; Java requires
        // captured locals to be final or effectively final.
        final NotificacionEntidad notificacionEntidad = new NotificacionEntidad(mContext);
        // Replaces the session's list with a new empty one before the request is sent.
        sesion.setListaNotificaciones(new ArrayList<Notificacion>());

        // The request goes on the queue ConsultorERP supplies for the activity; Volley runs it off
        // the main thread and delivers onResponse or onErrorResponse on the main thread.
        ConsultorERP.colaDeUnaPeticion(getActivity()).add(new StringRequest(Request.Method.GET,
                ConsultorERP.direccion("https://posts.example/Endomarketing.svc/consultaPostAplicacion"), new Response.Listener<String>() {
            @Override //respuesta
            public void onResponse(String response) {
                String divisionUsuario;//nombre de la division del usuario
                String empresaUsuario;//nombre de la empresa del usuario
                String puestoUsuario;//nombre del nombre del puesto del usuario
                String ubicacionUsuario;//nombre de la ubicación del usuario
                // The user's four names are read once per response, and every post is compared
                // with these same values.
                try {
                    divisionUsuario = sesion.getDivision().getNombre();
                    empresaUsuario = sesion.getEmpresa().getNombre();
                    puestoUsuario = sesion.getPuesto().getNombre();
                    ubicacionUsuario = sesion.getUbicacion().getNombre();
                    // Captured once, so every post's expiry is compared against the same instant.
                    Date date = new Date();
                    //los datos obtenidos lo convierte en una array
                    JSONArray jsonArray = new JSONArray(response);
                    //recorre el array de datos(objetos json)
                    for (int contadorJson = 0; contadorJson < jsonArray.length(); contadorJson++) {
                        // getString throws JSONException if the key is missing, which jumps to the
                        // catch below: posts already stored stay stored, but the list is not
                        // rebuilt.
                        String fechaCaducidad = jsonArray.getJSONObject(contadorJson).getString("fechaCaducidad");
                        //sin fecha de caducidad la notificación siempre es vigente
                        boolean vigencia = true;
                        if (!fechaCaducidad.equals("")) {
                            // The pattern has no zone, so the text is read in the device's default
                            // time zone; text that cannot be parsed throws ParseException and,
                            // like a JSON error, ends processing of the remaining posts.
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date fechaC = formatter.parse(fechaCaducidad);
                            // A post is dropped when now is not before its expiry, so it also
                            // expires at that exact instant: an expiry of 10:00:00 checked at
                            // 10:00:00 gives before() false and vigencia false.
                            if (!date.before(fechaC)) {
                                vigencia = false;
                            }
                        }

                        if (vigencia) {

                            // Names are split on bare commas with no trimming: "Norte,Sur" yields
                            // "Norte" and "Sur", but "Norte, Sur" yields " Sur", which never
                            // equals "Sur".
                            String receptores[] = jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_2").split(",");
                            // Stays -1 when receptor_nivel_1 is none of the four labels; no case
                            // of the second switch matches -1, so such a post is never stored.
                            int tipoReceptor1 = -1;

                            // Labels are compared exactly, accents and case included: "Division"
                            // without the accent leaves the type at -1.
                            switch (jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_1")) {
                                case "División":
                                    tipoReceptor1 = 0;
                                    break;
                                case "Ubicación":
                                    tipoReceptor1 = 1;
                                    break;
                                case "Puesto":
                                    tipoReceptor1 = 2;
                                    break;
                                case "Empresa":
                                    tipoReceptor1 = 3;
                                    break;
                            }

                            // The four cases run the same field mapping and differ only in which
                            // user name they compare against; any change to the mapping must be
                            // repeated in each case.
                            switch (tipoReceptor1) {
                                case 0://filtra notificación por receptor nivel 1 - DIVISIÓN
                                    for (int contadorArray = 0; contadorArray < receptores.length; contadorArray++) {
                                        // Each receptor entry equal to the user's division builds
                                        // and stores the post, so a name listed twice in
                                        // receptor_nivel_2 leads to two createNotificacion calls
                                        // for the same id.
                                        if (receptores[contadorArray].equals(divisionUsuario)) {

                                            Notificacion notificacion = new Notificacion();
                                            // getInt and getBoolean throw JSONException for
                                            // missing or unconvertible values, which ends
                                            // processing of the whole response like any other
                                            // parse error.
                                            notificacion.setId(jsonArray.getJSONObject(contadorJson).getInt("id"));

                                            notificacion.setTipoMensaje(jsonArray.getJSONObject(contadorJson).getString("tipoMensaje"));
                                            notificacion.setTitulo(jsonArray.getJSONObject(contadorJson).getString("titulo"));
                                            notificacion.setMensaje(jsonArray.getJSONObject(contadorJson).getString("mensaje"));

                                            // Priority text becomes 1 to 3, or 0 for an
                                            // unrecognised label, before storing.
                                            int prioridad = convertirPrioridad(jsonArray.getJSONObject(contadorJson).getString("prioridad"));
                                            notificacion.setPrioridad(prioridad);

                                            notificacion.setCategoria(jsonArray.getJSONObject(contadorJson).getInt("categoria"));
                                            notificacion.setEmisor(jsonArray.getJSONObject(contadorJson).getString("emisor"));

                                            notificacion.setReceptor_nivel_1(jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_1"));
                                            notificacion.setReceptor_nivel_2(jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_2"));
                                            // estatus true marks an active post, so eliminado is
                                            // its negation: estatus false stores the post as
                                            // deleted.
                                            notificacion.setEliminado(!jsonArray.getJSONObject(contadorJson).getBoolean("estatus"));

                                            notificacion.setRespuesta(jsonArray.getJSONObject(contadorJson).getBoolean("respuesta"));
                                            notificacion.setFechaRecibido(jsonArray.getJSONObject(contadorJson).getString("fechaEnvio"));


                                            notificacion.setEnlace(jsonArray.getJSONObject(contadorJson).getString("enlace"));

                                            // firma is optional: a missing key or the literal text
                                            // "undefined" both leave an empty signature instead of
                                            // aborting the post.
                                            try {
                                                notificacion.setFirma(jsonArray.getJSONObject(contadorJson).getString("firma"));
                                                if (notificacion.getFirma().equals("undefined")) {
                                                    notificacion.setFirma("");
                                                }
                                            } catch (Exception ex) {
                                                notificacion.setFirma("");
                                            }

                                            try {
                                                // Image names are joined with a space after each
                                                // one: ["a.jpg","b.jpg"] gives "a.jpg b.jpg ". If
                                                // the key is missing or not an array, setImagen is
                                                // never called and the field keeps its initial
                                                // value.
                                                JSONArray arreglo = jsonArray.getJSONObject(contadorJson).getJSONArray("imagen");
                                                String img = "";
                                                for (int conta = 0; conta < arreglo.length(); conta++) {
                                                    img += arreglo.get(conta) + " ";
                                                }

                                                notificacion.setImagen(img);
                                            } catch (Exception ex) {
                                            }

                                            // Stored as received, so it is empty when the post
                                            // never expires.
                                            notificacion.setFechaCaducidad(jsonArray.getJSONObject(contadorJson).getString("fechaCaducidad"));

                                            // The store write happens inside the match loop, once
                                            // per matching receptor entry.
                                            notificacionEntidad.createNotificacion(notificacion);
                                        }
                                    }
                                    break;
                                case 1://filtra notificación por receptor nivel 1 UBICACIÓN
                                    for (int contadorArray = 0; contadorArray < receptores.length; contadorArray++) {
                                        // Same mapping as the division case, matched against the
                                        // user's location name.
                                        if (receptores[contadorArray].equals(ubicacionUsuario)) {

                                            Notificacion notificacion = new Notificacion();
                                            notificacion.setId(jsonArray.getJSONObject(contadorJson).getInt("id"));

                                            notificacion.setTipoMensaje(jsonArray.getJSONObject(contadorJson).getString("tipoMensaje"));
                                            notificacion.setTitulo(jsonArray.getJSONObject(contadorJson).getString("titulo"));
                                            notificacion.setMensaje(jsonArray.getJSONObject(contadorJson).getString("mensaje"));

                                            int prioridad = convertirPrioridad(jsonArray.getJSONObject(contadorJson).getString("prioridad"));
                                            notificacion.setPrioridad(prioridad);

                                            notificacion.setCategoria(jsonArray.getJSONObject(contadorJson).getInt("categoria"));
                                            notificacion.setEmisor(jsonArray.getJSONObject(contadorJson).getString("emisor"));

                                            notificacion.setReceptor_nivel_1(jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_1"));
                                            notificacion.setReceptor_nivel_2(jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_2"));
                                            notificacion.setEliminado(!jsonArray.getJSONObject(contadorJson).getBoolean("estatus"));

                                            notificacion.setRespuesta(jsonArray.getJSONObject(contadorJson).getBoolean("respuesta"));
                                            notificacion.setFechaRecibido(jsonArray.getJSONObject(contadorJson).getString("fechaEnvio"));


                                            notificacion.setEnlace(jsonArray.getJSONObject(contadorJson).getString("enlace"));

                                            try {
                                                notificacion.setFirma(jsonArray.getJSONObject(contadorJson).getString("firma"));
                                                if (notificacion.getFirma().equals("undefined")) {
                                                    notificacion.setFirma("");
                                                }
                                            } catch (Exception ex) {
                                                notificacion.setFirma("");
                                            }

                                            try {
                                                JSONArray arreglo = jsonArray.getJSONObject(contadorJson).getJSONArray("imagen");
                                                String img = "";
                                                for (int conta = 0; conta < arreglo.length(); conta++) {
                                                    img += arreglo.get(conta) + " ";
                                                }

                                                notificacion.setImagen(img);
                                            } catch (Exception ex) {
                                            }

                                            notificacion.setFechaCaducidad(jsonArray.getJSONObject(contadorJson).getString("fechaCaducidad"));

                                            notificacionEntidad.createNotificacion(notificacion);
                                        }
                                    }
                                    break;
                                case 2://filtra notificación por receptor nivel 1 PUESTO
                                    for (int contadorArray = 0; contadorArray < receptores.length; contadorArray++) {
                                        // Same mapping as the division case, matched against the
                                        // user's post name.
                                        if (receptores[contadorArray].equals(puestoUsuario)) {

                                            Notificacion notificacion = new Notificacion();
                                            notificacion.setId(jsonArray.getJSONObject(contadorJson).getInt("id"));

                                            notificacion.setTipoMensaje(jsonArray.getJSONObject(contadorJson).getString("tipoMensaje"));
                                            notificacion.setTitulo(jsonArray.getJSONObject(contadorJson).getString("titulo"));
                                            notificacion.setMensaje(jsonArray.getJSONObject(contadorJson).getString("mensaje"));

                                            int prioridad = convertirPrioridad(jsonArray.getJSONObject(contadorJson).getString("prioridad"));
                                            notificacion.setPrioridad(prioridad);

                                            notificacion.setCategoria(jsonArray.getJSONObject(contadorJson).getInt("categoria"));
                                            notificacion.setEmisor(jsonArray.getJSONObject(contadorJson).getString("emisor"));

                                            notificacion.setReceptor_nivel_1(jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_1"));
                                            notificacion.setReceptor_nivel_2(jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_2"));
                                            notificacion.setEliminado(!jsonArray.getJSONObject(contadorJson).getBoolean("estatus"));

                                            notificacion.setRespuesta(jsonArray.getJSONObject(contadorJson).getBoolean("respuesta"));
                                            notificacion.setFechaRecibido(jsonArray.getJSONObject(contadorJson).getString("fechaEnvio"));


                                            notificacion.setEnlace(jsonArray.getJSONObject(contadorJson).getString("enlace"));

                                            try {
                                                notificacion.setFirma(jsonArray.getJSONObject(contadorJson).getString("firma"));
                                                if (notificacion.getFirma().equals("undefined")) {
                                                    notificacion.setFirma("");
                                                }
                                            } catch (Exception ex) {
                                                notificacion.setFirma("");
                                            }

                                            try {
                                                JSONArray arreglo = jsonArray.getJSONObject(contadorJson).getJSONArray("imagen");
                                                String img = "";
                                                for (int conta = 0; conta < arreglo.length(); conta++) {
                                                    img += arreglo.get(conta) + " ";
                                                }

                                                notificacion.setImagen(img);
                                            } catch (Exception ex) {
                                            }

                                            notificacion.setFechaCaducidad(jsonArray.getJSONObject(contadorJson).getString("fechaCaducidad"));

                                            notificacionEntidad.createNotificacion(notificacion);

                                        }
                                    }
                                    break;
                                case 3://filtra notificación por receptor nivel 1 EMPRESA
                                    for (int contadorArray = 0; contadorArray < receptores.length; contadorArray++) {
                                        // Same mapping as the division case, matched against the
                                        // user's company name.
                                        if (receptores[contadorArray].equals(empresaUsuario)) {

                                            Notificacion notificacion = new Notificacion();
                                            notificacion.setId(jsonArray.getJSONObject(contadorJson).getInt("id"));

                                            notificacion.setTipoMensaje(jsonArray.getJSONObject(contadorJson).getString("tipoMensaje"));
                                            notificacion.setTitulo(jsonArray.getJSONObject(contadorJson).getString("titulo"));
                                            notificacion.setMensaje(jsonArray.getJSONObject(contadorJson).getString("mensaje"));

                                            int prioridad = convertirPrioridad(jsonArray.getJSONObject(contadorJson).getString("prioridad"));
                                            notificacion.setPrioridad(prioridad);

                                            notificacion.setCategoria(jsonArray.getJSONObject(contadorJson).getInt("categoria"));
                                            notificacion.setEmisor(jsonArray.getJSONObject(contadorJson).getString("emisor"));

                                            notificacion.setReceptor_nivel_1(jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_1"));
                                            notificacion.setReceptor_nivel_2(jsonArray.getJSONObject(contadorJson).getString("receptor_nivel_2"));
                                            notificacion.setEliminado(!jsonArray.getJSONObject(contadorJson).getBoolean("estatus"));

                                            notificacion.setRespuesta(jsonArray.getJSONObject(contadorJson).getBoolean("respuesta"));
                                            notificacion.setFechaRecibido(jsonArray.getJSONObject(contadorJson).getString("fechaEnvio"));


                                            notificacion.setEnlace(jsonArray.getJSONObject(contadorJson).getString("enlace"));

                                            try {
                                                notificacion.setFirma(jsonArray.getJSONObject(contadorJson).getString("firma"));
                                                if (notificacion.getFirma().equals("undefined")) {
                                                    notificacion.setFirma("");
                                                }
                                            } catch (Exception ex) {
                                                notificacion.setFirma("");
                                            }

                                            try {
                                                JSONArray arreglo = jsonArray.getJSONObject(contadorJson).getJSONArray("imagen");
                                                String img = "";
                                                for (int conta = 0; conta < arreglo.length(); conta++) {
                                                    img += arreglo.get(conta) + " ";
                                                }

                                                notificacion.setImagen(img);
                                            } catch (Exception ex) {
                                            }

                                            notificacion.setFechaCaducidad(jsonArray.getJSONObject(contadorJson).getString("fechaCaducidad"));

                                            notificacionEntidad.createNotificacion(notificacion);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    // Reached only when every post parsed; rebuilds the layout manager and adapter
                    // from the local store and attaches them, which is what first fills the list
                    // after onCreateView.
                    inicializarVariables();
                    configurarElementos();
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                // On network failure the adapter is rebuilt from the local store and attached as
                // on success, so the stored posts are listed.
                inicializarVariables();
                configurarElementos();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends no custom headers.
                return new HashMap<String, String>();
            }

            @Override
            public String getBodyContentType() {
                // Declares the content type as UTF-8 JSON; this request defines no body of its
                // own.
                return "application/json; charset=utf-8";
            }
        });
    }
}
