package com.talverix.hyeducation.OpreatePicasso;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to a circle with a ring around it: the ring's width
 * in pixels and its colour resource.
 */
public class CircleBorderTransform implements Transformation {
    private final int border;
    private final int color;

    public CircleBorderTransform(Context context, int border, int colorRes) {
        this.border = border;
        this.color = context.getResources().getColor(colorRes);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return CircleTransform.circle(source, border, color);
    }

    @Override
    public String key() {
        return "circleborder" + border + color;
    }
}
