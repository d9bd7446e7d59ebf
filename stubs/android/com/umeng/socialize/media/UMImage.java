// Stand-in for umeng share's image content; sharing is not rebuilt (see ShareAction).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
