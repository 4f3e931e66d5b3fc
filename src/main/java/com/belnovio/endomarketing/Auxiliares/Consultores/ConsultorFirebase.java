/*
 * Reads and writes the Firebase Realtime Database for posts. A one-time read copies every category
 * into local storage through the session. Three writers set a user's like, seen time and reply,
 * each at a path of post id, then user id. The writers attach no completion listener, so a failed
 * write is never reported to the caller.
 */
package com.belnovio.endomarketing.Auxiliares.Consultores;

import android.content.Context;

import com.belnovio.endomarketing.Auxiliares.Interfaces.ReferenciasFirebase;
import com.belnovio.endomarketing.Auxiliares.Sesion;
import com.belnovio.endomarketing.Entidad.Respuesta;
import com.belnovio.endomarketing.Modelos.Noticias.Categoria;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads the categories from the realtime database and writes likes, seen dates and replies.
 * Writes go under the post id, then the user id, so each user keeps one value per post.
 */
public class ConsultorFirebase implements ReferenciasFirebase {
    /**
     * Used only to reach Sesion.getInstance, which stores each category.
     */
    private Context context;

    public ConsultorFirebase(Context context) {
        this.context = context;
    }

    /*
    * Método que lee una vez las categorías de la nube y las guarda en la base local
    * Input: VOID
    * Output: VOID
    * */
    public void consultarCategoriaFirebase() {
        // A single-value listener reads the node once and then detaches, so later changes in the
        // cloud are not picked up until this method runs again.
        FirebaseDatabase.getInstance().getReference(REFERENCIA_TABLA_CATEGORIA).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child has the fields CategoriaNube writes.
                for (DataSnapshot categoria : dataSnapshot.getChildren()) {
                    // Every child must hold all five keys. A missing key makes getValue return
                    // null and toString throw, and a non-numeric idCategoria throws
                    // NumberFormatException; either one stops the loop after the categories
                    // already stored. The booleans go through text, so anything other than "true",
                    // in any case, reads as false.
                    Sesion.getInstance(context).createCategoria(new Categoria(
                            Integer.parseInt(categoria.child("idCategoria").getValue().toString()),
                            categoria.child("categoria").getValue().toString(),
                            categoria.child("imagen").getValue().toString(),
                            Boolean.parseBoolean(categoria.child("respuesta").getValue().toString()),
                            Boolean.parseBoolean(categoria.child("activa").getValue().toString())));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Sin respuesta se conservan las categorías ya guardadas.
            }
        });
    }

    //Marca el post como agradado por el usuario: tb_like/<idNotificacion>/<idUsuario> = true
    public void escribirLike(int idUsuario, int idNotificacion) {
        // The ids become path segments through string concatenation. A repeated like from the same
        // user overwrites the same true, so one user counts once per post.
        FirebaseDatabase.getInstance().getReference(REFERENCIA_TABLA_LIKE)
                .child(idNotificacion + "").child(idUsuario + "").setValue(true);
    }

    //Guarda cuándo vio el usuario el post: tb_visto/<idNotificacion>/<idUsuario> = fecha y hora
    public void escribirVisto(int idUsuario, int idNotificacion, String visto) {
        // A later view overwrites the earlier value, so only the last time stored remains.
        FirebaseDatabase.getInstance().getReference(REFERENCIA_TABLA_VISTO)
                .child(idNotificacion + "").child(idUsuario + "").setValue(visto);
    }

    //Guarda la respuesta del usuario al post: tb_respuestas/<idNotificacion>/<idUsuario> = respuesta
    public void escribirRespuesta(int idNotificacion, int idUsuario, Respuesta respuesta) {
        // The post id comes before the user id in this signature, unlike the two methods above.
        FirebaseDatabase.getInstance().getReference(REFERENCIA_TABLA_RESPUESTAS)
                .child(idNotificacion + "").child(idUsuario + "").setValue(respuesta);
    }
}
