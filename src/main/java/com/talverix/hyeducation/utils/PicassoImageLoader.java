/*
 * Connects the banner's image loader to the app's shared Picasso instance, so each banner slide
 * loads its path into the slide's ImageView.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;
import android.widget.ImageView;

import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banners' image URLs with the app's Picasso.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String; any other object makes the cast throw ClassCastException.
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load((String) path).into(imageView);
    }
}
