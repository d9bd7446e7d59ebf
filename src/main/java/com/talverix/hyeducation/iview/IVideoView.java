/*
 * Supplies a video id and a token, and receives a result string through LoadVideSourceSuccess.
 */
package com.talverix.hyeducation.iview;

public interface IVideoView {
    String getVideoId();
    String getToken();
    void LoadVideSourceSuccess(String result);
}
