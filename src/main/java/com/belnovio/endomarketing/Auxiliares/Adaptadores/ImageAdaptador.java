/*
 * Decodes a Base64 photo into a bitmap, cuts out its centred square and masks it with a rounded
 * rectangle; callers chain these three steps to get a round picture. The methods keep no state, so
 * one instance can serve any number of pictures.
 */
package com.belnovio.endomarketing.Auxiliares.Adaptadores;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;

/**
 * Turns the profile photo, sent as Base64 text, into the round picture of the drawer header, the
 * login screen and the profile.
 */
public class ImageAdaptador {

    public Bitmap Base64ABitmap(String imagen) {
        // Base64.DEFAULT accepts line breaks in the text. Invalid Base64 throws
        // IllegalArgumentException, and bytes that form no image make decodeByteArray return null.
        byte[] bytes = Base64.decode(imagen, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Keeps the centred square of the picture, as wide as its shorter side.
     */
    public Bitmap cropBitmapToSquare(Bitmap bitmap) {
        int lado = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets are half the surplus of the longer side. A 300x200 picture gives lado 200,
        // so the square starts at x 50, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - lado) / 2, (bitmap.getHeight() - lado) / 2, lado, lado);
    }

    /**
     * Rounds the corners with the given radius in pixels; a square's width makes it a circle.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        // ARGB_8888 gives the output an alpha channel, so the area outside the rounded rectangle
        // stays transparent.
        Bitmap salida = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(salida);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), pixels, pixels, paint);
        // SRC_IN keeps the picture's pixels only where the shape drawn before has alpha, so the
        // shape must be drawn first. On a 200x200 square, a radius of 100 leaves a circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return salida;
    }
}
