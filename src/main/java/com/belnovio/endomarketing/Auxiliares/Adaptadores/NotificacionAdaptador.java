/*
 * Lists Notificacion items in a RecyclerView; each bind fills a reused holder with the title,
 * message, a relative time label, the category icon, a clip icon and a favorite marker. The time
 * label comes from a FechaAdaptador built from the received-date string. Its haceCuando picks the
 * case and sets the difference that the HORAS and MINUTOS labels print. The category icon address
 * is read through CategoriaEntidad and loaded with Picasso, and a row tap passes the item and its
 * current position to the listener.
 */
package com.belnovio.endomarketing.Auxiliares.Adaptadores;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovio.endomarketing.Auxiliares.Cuantificador;
import com.belnovio.endomarketing.Auxiliares.Interfaces.FechaEstandares;
import com.belnovio.endomarketing.Entidad.Noticias.CategoriaEntidad;
import com.belnovio.endomarketing.Modelos.Noticias.Notificacion;
import com.belnovio.endomarketing.R;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificacionAdaptador extends RecyclerView.Adapter<NotificacionAdaptador.ViewHolder> implements FechaEstandares {
    private List<Notificacion> listaNotificacion;
    private int layout;
    private OnItemClickListener listener;
    private Context context;

    public NotificacionAdaptador(List<Notificacion> listaNotificacion, int layout, Context context, OnItemClickListener listener) {
        this.listaNotificacion = listaNotificacion;
        this.layout = layout;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's;
        // attachToRoot false leaves it to RecyclerView to add the view.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(listaNotificacion.get(position), listener);

    }

    @Override
    public int getItemCount() {
        return listaNotificacion.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitulo;
        public TextView tvMensaje;
        public TextView tvFechaRecibido;
        public ImageView ivTipoMensaje;
        public ImageView ivClip;
        public ImageView ivFavoritoOn;
        public ImageView ivFavoritoOff;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitulo = itemView.findViewById(R.id.rvTvTitulo);
            tvMensaje = itemView.findViewById(R.id.rvTvMensaje);
            tvFechaRecibido = itemView.findViewById(R.id.rvTvFechaRecibido);
            ivTipoMensaje = itemView.findViewById(R.id.rvIvTipoMensaje);

            ivClip = itemView.findViewById(R.id.rvIvClip);
            ivFavoritoOn = itemView.findViewById(R.id.rvIvFavoritoOn);
            ivFavoritoOff = itemView.findViewById(R.id.rvIvFavoritoOff);
        }

        public void bind(final Notificacion notificacion, final OnItemClickListener listener) {
            tvTitulo.setText(notificacion.getTitulo());
            tvMensaje.setText(notificacion.getMensaje());
            // The string must be in one of the two layouts FechaAdaptador reads: "dd/MM/yyyy
            // HH:mm" or "yyyy-MM-dd HH:mm:ss".
            FechaAdaptador fa = new FechaAdaptador(notificacion.getFechaRecibido());

            Calendar c = fa.getCalendar();
            // Crear un objeto Date a partir de la representación en milisegundos.
            Date d = new Date(c.getTimeInMillis());

            // Maps the haceCuando code to the label: a full date, a weekday, hours ago, minutes ago
            // or just now. fa.getDiferencia supplies the count for HORAS and MINUTOS.
            int caso = fa.haceCuando();

            switch (caso) {
                case DD_MM_AAAA:
                    // Obtener de Date las cadenas con el dia, mes y año.
                    String fechaConLetras = DD_MMMM_YYYY.format(d);
                    fechaConLetras = fechaConLetras.substring(0, 5) + Character.toUpperCase(fechaConLetras.charAt(5)) + fechaConLetras.substring(6);
                    tvFechaRecibido.setText(fechaConLetras);
                    break;

                case DIA_SEMANA:
                    fechaConLetras = EEEE.format(d);
                    // Upper-cases only the first letter of the weekday name, so "monday" would
                    // become "Monday".
                    fechaConLetras = Character.toUpperCase(fechaConLetras.charAt(0)) + fechaConLetras.substring(1);
                    tvFechaRecibido.setText(context.getString(R.string.not_el) + " " + fechaConLetras + " " + context.getString(R.string.not_puntos));
                    break;

                case HORAS:
                    Cuantificador cuantificador = new Cuantificador(context.getString(R.string.not_hora), context.getString(R.string.not_horas), fa.getDiferencia());
                    // The count is the difference haceCuando stored, the current hour minus the
                    // received hour. Cuantificador gets the singular and plural strings along with
                    // that same count.
                    tvFechaRecibido.setText(context.getString(R.string.not_hace) + " " + fa.getDiferencia() + " " + cuantificador.conjugar());
                    break;

                case MINUTOS:
                    tvFechaRecibido.setText(context.getString(R.string.not_hace) + " " + fa.getDiferencia() + " " + context.getString(R.string.not_min));
                    break;

                case SEGUNDOS:
                    tvFechaRecibido.setText(context.getString(R.string.not_hace) + context.getString(R.string.not_seg));
                    break;
            }


            // The category's image field holds a JSON array text, and its first element is taken
            // as the address. If the text does not parse, link keeps the raw text and Picasso is
            // given that, falling back to the logo drawable on error.
            CategoriaEntidad ce = new CategoriaEntidad(context);
            String link = ce.readCategoria(notificacion.getCategoria()).getImagen();
            try {
                JSONArray ja = new JSONArray(link);
                link = ja.getString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Picasso.get().load(link).error(R.drawable.img_logo_filosofia).into(ivTipoMensaje);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, so it matches the list at that
                    // moment rather than at bind time.
                    listener.onItemClick(notificacion, getAdapterPosition());
                }
            });

            // A link wins over images: with a link, the clip shows the link icon. Without one, an
            // image value of "" or "[undefined]" hides the clip, and any other value shows the
            // image icon.
            String enlace = notificacion.getEnlace();
            String imagen = notificacion.getImagen();
            // Reset at each bind because holders are reused; otherwise a clip hidden for an
            // earlier item would stay hidden.
            ivClip.setVisibility(View.VISIBLE);

            //Si tiene enlace
            if (!enlace.equals("")) {
                ivClip.setImageResource(R.drawable.ic_enlace);
                ivClip.setColorFilter(ContextCompat.getColor(context, R.color.colorGris), PorterDuff.Mode.SRC_IN);

            } else {
                //Si tiene imagenes
                if (imagen.equals("[undefined]") || imagen.equals("")) {
                    // INVISIBLE keeps the icon's space, so rows line up whether or not the clip
                    // shows.
                    ivClip.setVisibility(View.INVISIBLE);
                } else {
                    ivClip.setImageResource(R.drawable.ic_imagen);
                    ivClip.setColorFilter(ContextCompat.getColor(context, R.color.colorGris), PorterDuff.Mode.SRC_IN);
                }
            }

            //Si es favorito
            boolean esFavorito = notificacion.isFavorito();
            // Exactly one of the two favorite icons is visible, and that one is tinted grey.
            if (esFavorito) {
                ivFavoritoOn.setVisibility(View.VISIBLE);
                ivFavoritoOff.setVisibility(View.INVISIBLE);
                ivFavoritoOn.setColorFilter(ContextCompat.getColor(context, R.color.colorGris), PorterDuff.Mode.SRC_IN);
            } else {
                ivFavoritoOn.setVisibility(View.INVISIBLE);
                ivFavoritoOff.setVisibility(View.VISIBLE);
                ivFavoritoOff.setColorFilter(ContextCompat.getColor(context, R.color.colorGris), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Notificacion notificacion, int position);
    }


}
