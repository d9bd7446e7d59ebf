/*
 * Keeps one shared Picasso that downloads through OkHttp3Downloader and is built from the Context
 * given on the first call to getPicassoUtilsInstance; later calls get that same object whatever
 * Context they pass. loadPath builds load requests from it and turns an empty path into a null
 * load.
 */
package com.talverix.hyeducation.picassowithdiskcache;

import android.content.Context;

import com.talverix.hyeducation.utils.StringUtils;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoUtils {
    private static final byte[] LOCKER = new byte[0];
    private Picasso picasso = null;
    public static PicassoUtils mPicassoUitls = null;

    /**
     * Public, so a caller can also build a separate instance that is not the shared one.
     */
    public PicassoUtils(Context context) {
        //创建Picasso 实例
        picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(context))
                .build();

    }

    /**
     * Checks once without the lock and again inside it, so that concurrent first callers build
     * only one instance.
     */
    public static PicassoUtils getPicassoUtilsInstance(Context context) {
        if (mPicassoUitls == null) {
            synchronized (LOCKER) {
                if (mPicassoUitls == null) {
                    mPicassoUitls = new PicassoUtils(context);
                }
            }
        }
        return mPicassoUitls;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * 带缓存加载图片资源
     */
    public RequestCreator loadPath(String path) {
        if (!StringUtils.isEmpty(path)) {
            return picasso.load(path);
        }
        // 空地址不加载，只显示占位图
        return picasso.load((String) null);
    }
}
