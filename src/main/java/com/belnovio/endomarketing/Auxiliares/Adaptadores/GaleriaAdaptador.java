/*
 * Shows an array of image addresses in a RecyclerView, one item per element, inflating the given
 * layout for each holder. bind loads the address with Picasso into the holder's ImageView, showing
 * the same drawable while loading and on failure. It also sets a click handler that passes the
 * address and the item's current position to the listener.
 */
package com.belnovio.endomarketing.Auxiliares.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnovio.endomarketing.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class GaleriaAdaptador extends RecyclerView.Adapter<GaleriaAdaptador.ViewHolder> {
    private String[] galeria;
    private int layout;
    private OnItemClickListener itemClickListener;
    private Context context;

    public GaleriaAdaptador(String[] galeria, int layout, OnItemClickListener itemClickListener) {
        this.galeria = galeria;
        this.layout = layout;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(galeria[position], itemClickListener);

    }

    @Override
    public int getItemCount() {
        return galeria.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImagen;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImagen = itemView.findViewById(R.id.visIvImagen);
        }

        public void bind(final String imagen, final OnItemClickListener listener) {
            Picasso.get().load(imagen).placeholder(R.drawable.img_logo_filosofia).error(R.drawable.img_logo_filosofia).into(ivImagen, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
            // Set at each bind, replacing the handler left from the row the holder showed before.
            // getAdapterPosition is read at click time, so the position follows later changes to
            // the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(imagen, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String imagen, int position);
    }


}
