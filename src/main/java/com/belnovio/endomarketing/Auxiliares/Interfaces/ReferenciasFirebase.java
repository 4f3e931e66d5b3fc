/*
 * Names of the Firebase Realtime Database root and its child nodes, one per table (users,
 * locations, posts, likes, attendance, vacations and others), plus the endpoint of an HTTP
 * user-registration service.
 */
package com.belnovio.endomarketing.Auxiliares.Interfaces;

public interface ReferenciasFirebase {
    /**
     * Root URL of the database; the table names below are node keys under it.
     */
    String REFERENCIA_BASE_DATOS = "https://YOUR_FIREBASE_PROJECT_ID.firebaseio.com";
    String REFERENCIA_TABLA_USUARIO = "tb_usuarios";
    String REFERENCIA_TABLA_UBICACION = "tb_ubicacion";
    String REFERENCIA_TABLA_PUESTO = "tb_puesto";
    String REFERENCIA_TABLA_DIVISION = "tb_division";
    String REFERENCIA_TABLA_EMPRESA = "tb_empresa";
    /**
     * The notification constant points to the post node.
     */
    String REFERENCIA_TABLA_NOTIFICACION = "tb_post";
    String REFERENCIA_TABLA_CATEGORIA = "tb_categoria";
    String REFERENCIA_TABLA_RESPUESTAS = "tb_respuestas";
    String REFERENCIA_TABLA_LIKE = "tb_like";
    String REFERENCIA_TABLA_VISTO = "tb_visto";
    String REFERENCIA_TABLA_PUNTUALIDAD = "tb_puntualidad";
    String REFERENCIA_TABLA_VACACIONES = "tb_vacaciones";

    String REFERENCIA_REGISTRO_USUARIO = "http://servicio.example:8082/Endomarketing.svc/registroUsuario";
}
