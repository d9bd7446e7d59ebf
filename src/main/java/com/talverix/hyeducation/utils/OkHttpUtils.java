/*
 * Sends form POSTs to paths under AppConstants.SERVER_URL through one shared OkHttpClient and
 * hands the results to an OnResultCallback on the main thread. It also fetches files synchronously
 * as streams. postAsync builds the form, enqueues the call and maps the outcome: a 2xx body goes
 * to the success callback, while network failures and other status codes go to the error callback
 * with a short message. Both paths pass through post, which moves onto the main looper so the
 * callbacks may touch views.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具类
 */
public class OkHttpUtils {
    private static OkHttpUtils mInstance = new OkHttpUtils();
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher.
     */
    private OkHttpClient client = new OkHttpClient();
    //结果回到主线程
    private Handler handler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getOkHttpUtilsInstance() {
        return mInstance;
    }

    /**
     * post异步请求，表单提交到 SERVER_URL + url，值为null的参数不提交
     */
    public void postAsync(String url, Map<String, String> params, final OnResultCallback onResultCallback, Context context, OnNetWorkInfo onNetWorkInfo) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // FormBody.Builder.add throws on a null value, so such entries are skipped; for
                // example, {a=1, b=null} submits only a=1.
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // url is appended to SERVER_URL as it is, so it must be a path relative to that base.
        Request request = new Request.Builder().url(AppConstants.SERVER_URL + url).post(builder.build()).build();
        // enqueue runs the call on OkHttp's background threads, so the two callbacks below are not
        // on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException detail is dropped, and the callback only receives a fixed
                // message.
                post(onResultCallback, false, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked; string() consumes the body and
                // closes it.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    post(onResultCallback, true, body);
                } else {
                    // For example, a 404 reaches the error callback as 请求失败:404, and the response
                    // body is discarded.
                    post(onResultCallback, false, "请求失败:" + response.code());
                }
            }
        });
    }

    private void post(final OnResultCallback onResultCallback, final boolean success, final String result) {
        // Posting to the main-looper handler lets the callback update views, which Android only
        // allows on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onResultCallback.setOnSuccessCallback(result);
                } else {
                    onResultCallback.setOnErroCallback(result);
                }
            }
        });
    }

    /**
     * 同步下载文件，path 为完整地址或服务器路径，失败返回null
     */
    public InputStream DownLoadFile(String path) {
        // A path starting with http is used as a full URL; any other path is appended to
        // SERVER_URL, so /files/a.pdf becomes SERVER_URL + /files/a.pdf.
        String url = path.startsWith("http") ? path : AppConstants.SERVER_URL + path;
        try {
            // execute blocks the calling thread, so this must run off the main thread, where
            // Android would throw NetworkOnMainThreadException; the returned stream stays open
            // until the caller closes it.
            return client.newCall(new Request.Builder().url(url).build()).execute().body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
