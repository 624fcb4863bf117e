/*
 * Volley HTTP stack that routes Volley's HttpURLConnection-based requests through a single OkHttp
 * client. getInstance builds it once with its timeouts. HurlStack then calls createConnection for
 * each request, which opens the URL via OkUrlFactory.
 */
package com.fenmenix.myvideo.util.net.okHttp;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class OkHttpStack extends HurlStack {

    private final OkHttpClient mOkHttpClient;
    private final OkUrlFactory okUrlFactory;
    private static OkHttpStack mInstance;
    /**
     * Seconds here, unlike OHManager's milliseconds: connect and read get 10 s, and writes get 30
     * s.
     */
    private static int TIMEOUT = 10;

    public static OkHttpStack getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpStack.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpStack();
                }
            }
        }
        return mInstance;
    }

    private OkHttpStack() {
        mOkHttpClient = new OkHttpClient();

        mOkHttpClient.setConnectTimeout(TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(TIMEOUT * 3, TimeUnit.SECONDS);
        okUrlFactory = new OkUrlFactory(mOkHttpClient);
    }

    /**
     * Exposes the same client the factory uses, so settings changed on it affect connections
     * opened later.
     */
    public OkHttpClient getOkClient() {
        return mOkHttpClient;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return okUrlFactory.open(url);
    }

}
