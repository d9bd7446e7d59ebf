// Stand-in for umeng share's web-page content; sharing is not rebuilt (see ShareAction), so the
// content goes to no app.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
