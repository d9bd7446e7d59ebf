// Stand-in for umeng share's image content; sharing is not rebuilt (see ShareAction).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
