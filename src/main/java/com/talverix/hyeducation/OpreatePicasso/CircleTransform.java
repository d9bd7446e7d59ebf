/*
 * This class and CircleBorderTransform share the circle helper and differ only in the ring they
 * request. Picasso calls transform on a loaded bitmap and caches the result under the string from
 * key.
 */
package com.talverix.hyeducation.OpreatePicasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to the largest centred circle.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        return circle(source, 0, 0);
    }

    /** Crops source to a circle, with a ring of the given width and colour when width > 0. */
    static Bitmap circle(Bitmap source, int border, int color) {
        // Worked example: a 300x200 source gives size 200, and the square is cut from x 50, y 0,
        // which is its centred middle.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (border > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(border);
            ring.setColor(color);
            // The stroke is centred on its circle, so radius r - border/2 makes the ring end
            // exactly at the edge. With size 200 and border 8, the radius is 96 and the ring
            // covers 92 to 100.
            canvas.drawCircle(r, r, r - border / 2f, ring);
        }
        // createBitmap can return the source itself when the crop covers all of it, so the square
        // is recycled only when it is a separate bitmap.
        if (square != source) {
            square.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // A fixed key fits here because the output depends only on the source.
        return "circle";
    }
}
