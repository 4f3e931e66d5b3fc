/*
 * Opens the app's local SQLite database "GFADb" through SQLiteOpenHelper and, when the file does
 * not exist yet, creates its tables: a user table linked to supervisor, location, position,
 * division and company tables; vacation and punctuality rows per user; and posts linked to
 * categories and, through a gallery table, to stored images. The helper creates the database
 * lazily, on the first request for a readable or writable database, and that is when onCreate
 * runs. The db field is filled by onCreate or by setDb, and getDb hands it to other code.
 */
package com.belnovio.endomarketing.Auxiliares;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    private static String name = "GFADb";
    /**
     * Never assigned, so it stays null and SQLite uses its default cursor.
     */
    private static SQLiteDatabase.CursorFactory factory;
    /**
     * Android compares this with the version saved in the database file; a higher number makes the
     * helper call onUpgrade on the next open instead of onCreate.
     */
    private static int version = 2;
    /**
     * Filled only by onCreate or setDb, so it stays null when the database file already existed
     * and nothing has called setDb.
     */
    private SQLiteDatabase db;

    //Constructor de la clase
    public DBHelper(Context context) { super(context, name, factory, version); }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * SQLiteOpenHelper runs this only when no database file exists, inside a transaction, so an
     * exception from any statement leaves no half-built schema behind.
     */
    @Override
    // Método para crear las tablas.
    public void onCreate(SQLiteDatabase db) {
        Log.i(getClass().toString(), "Creando base de datos");
        // The foreign keys name tables created further down; SQLite accepts that because
        // references are resolved only when rows are written with enforcement on. puesto and
        // division are TEXT to match the TEXT ids of TB_PUESTO and TB_DIVISION.
        db.execSQL("CREATE TABLE TB_USUARIO( " +
                "id INTEGER PRIMARY KEY, " +
                "foto TEXT NOT NULL, " +
                "apellido_paterno TEXT NOT NULL, " +
                "apellido_materno TEXT NOT NULL, " +
                "nombre_solo TEXT NOT NULL, " +
                "nombre_completo TEXT NOT NULL,  " +
                "edad INTEGER NOT NULL, " +
                "sexo TEXT NOT NULL, " +
                "rfc TEXT NOT NULL, " +
                "curp TEXT NOT NULL, " +
                "nss TEXT NOT NULL, " +
                "correo TEXT NOT NULL,  " +
                "fecha_nacimiento TEXT NOT NULL, " +
                "fecha_cumpleaños TEXT NOT NULL, " +
                "fecha_ingreso TEXT NOT NULL, " +
                "fecha_aniversario TEXT NOT NULL, " +
                "fecha_registro TEXT NOT NULL, " +
                "antiguedad INTEGER NOT NULL, " +
                "supervisor INTEGER NOT NULL, " +
                "ubicacion INTEGER NOT NULL, " +
                "organizacion TEXT NOT NULL, " +
                "unidad_de_negocios TEXT NOT NULL, " +
                "division TEXT NOT NULL, " +
                "puesto TEXT NOT NULL, " +
                "empresa INTEGER NOT NULL, " +
                "id_assignment INTEGER NOT NULL, " +
                "persona INTEGER NOT NULL, " +
                "nivel_estudio TEXT NOT NULL, " +
                "area_estudio TEXT, " +
                "ultima_sesion TEXT NOT NULL, " +
                "CONSTRAINT fk_Supervisor FOREIGN KEY (supervisor) REFERENCES TB_SUPERVISOR (id), " +
                "CONSTRAINT fk_Ubicacion FOREIGN KEY (ubicacion) REFERENCES TB_UBICACION (id), " +
                "CONSTRAINT fk_Puesto FOREIGN KEY (puesto) REFERENCES TB_PUESTO (id), " +
                "CONSTRAINT fk_Division FOREIGN KEY (division) REFERENCES TB_DIVISION (id), " +
                "CONSTRAINT fk_Empresa FOREIGN KEY (empresa) REFERENCES TB_EMPRESA (id))");

        db.execSQL("CREATE TABLE TB_SUPERVISOR( " +
                "id INTEGER PRIMARY KEY, " +
                "nombre TEXT NOT NULL,  " +
                "puesto TEXT NOT NULL)");
        db.execSQL("CREATE TABLE TB_UBICACION( " +
                "id INTEGER PRIMARY KEY, " +
                "numero TEXT NOT NULL, " +
                "nombre TEXT NOT NULL)");
        db.execSQL("CREATE TABLE TB_PUESTO( " +
                "id TEXT PRIMARY KEY, " +
                "nombre_puesto TEXT NOT NULL)");
        db.execSQL("CREATE TABLE TB_DIVISION( " +
                "id TEXT PRIMARY KEY, " +
                "nombre TEXT NOT NULL)");
        db.execSQL("CREATE TABLE TB_EMPRESA( " +
                "id INTEGER PRIMARY KEY, " +
                "nombre TEXT NOT NULL)");
        // No primary key or unique constraint, so several rows for the same user and period are
        // all kept.
        db.execSQL("CREATE TABLE TB_VACACIONES( " +
                "id_usuario INTEGER, " +
                "periodo INTEGER NOT NULL,  " +
                "dias_disponibles INTEGER NOT NULL,  " +
                "dias_utilizados INTEGER NOT NULL,  " +
                "dias_derecho INTEGER NOT NULL,  " +
                "vigencia TEXT NOT NULL, " +
                "CONSTRAINT fk_Usuario FOREIGN KEY (id_usuario) REFERENCES TB_USUARIO (id))");
        // Each row is one clock event of a user on a date and time, with entrada_salida telling
        // which kind; no key, so repeats are accepted.
        db.execSQL("CREATE TABLE TB_PUNTUALIDAD( " +
                "id_usuario INTEGER, " +
                "fecha TEXT NOT NULL,  " +
                "hora TEXT NOT NULL,  " +
                "entrada_salida TEXT NOT NULL, " +
                "CONSTRAINT fk_Usuario FOREIGN KEY (id_usuario) REFERENCES TB_USUARIO (id))");
        // favorito, agrado, eliminado and respuesta are stored as NOT NULL text, so every insert
        // has to supply a value for each of them.
        db.execSQL("CREATE TABLE TB_POST( " +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "tipo_mensaje TEXT NOT NULL, " +
                "titulo TEXT NOT NULL, " +
                "mensaje TEXT, " +
                "firma TEXT, " +
                "prioridad INTEGER NOT NULL, " +
                "categoria INTEGER NOT NULL, " +
                "imagen TEXT, " +
                "fecha_recibido TEXT NOT NULL, " +
                "fecha_caducidad TEXT, " +
                "emisor TEXT NOT NULL, " +
                "receptor_nivel_1 TEXT NOT NULL, " +
                "receptor_nivel_2 TEXT NOT NULL, " +
                "favorito TEXT NOT NULL, " +
                "fecha_visto TEXT, " +
                "agrado TEXT NOT NULL, " +
                "eliminado TEXT NOT NULL, " +
                "respuesta TEXT NOT NULL, " +
                "enlace TEXT, " +
                "CONSTRAINT fk_CATEGORIA FOREIGN KEY (categoria) REFERENCES TB_CATEGORIA (id))");

        // Join table with one row per post-image pair, which lets one post reference several
        // images in TB_IMAGEN.
        db.execSQL("CREATE TABLE TB_GALERIA( " +
                "id_post INTEGER NOT NULL, " +
                "id_imagen INTEGER NOT NULL, " +
                "CONSTRAINT fk_Post FOREIGN KEY (id_post) REFERENCES TB_POST (id), " +
                "CONSTRAINT fk_Imagen FOREIGN KEY (id_imagen) REFERENCES TB_IMAGEN (id))");

        db.execSQL("CREATE TABLE TB_IMAGEN( " +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "imagen BLOB NOT NULL)");

        db.execSQL("CREATE TABLE TB_CATEGORIA( " +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "nombre TEXT NOT NULL, " +
                "imagen TEXT NOT NULL, " +
                "respuesta TEXT NOT NULL, " +
                "activa TEXT NOT NULL)");


        // Keeping this reference lets getDb return the database right after it is first created;
        // on later runs this method is not called.
        this.db=db;
    }

    /**
     * The body is empty, so when version rises Android calls this method and the existing tables
     * keep their current columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
