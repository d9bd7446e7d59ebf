// Stand-in for the Hyphenate chat SDK's callback; the chat service is not rebuilt (see EMClient).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
