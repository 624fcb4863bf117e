// Stand-in for the Umeng social share SDK (not served): a picture, by URL, to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
