// Replacement for youth banner's image loader (no registry serves it): Banner hands each image
// source to it with the ImageView to fill.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
