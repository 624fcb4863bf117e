// Stand-in for the KSYun KMC filter library (not served; KMCAuthManager and KMCFilter stand in the tree).
package com.ksyun.media.kmcfilter;

import android.os.Handler;
import android.os.Looper;

/**
 * The request to the authorization (licence) server. The licence-server stand-in always refuses:
 * no host is contacted and every request is answered 403 with the error code "InvalidToken".
 */
public class KMCHttpRequest {

    private final HttpResponseListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int connectTimeout;
    private int timeout;

    public KMCHttpRequest(HttpResponseListener listener) {
        this.listener = listener;
    }

    public void setConnectTimeout(int connectTimeoutMs) {
        connectTimeout = connectTimeoutMs;
    }

    public void setTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }

    public void addHostName(String hostName) {
        // no host is contacted
    }

    public void execute(String url) {
        main.post(() -> listener.onHttpResponse(403,
                "{\"Error\":{\"Code\":\"InvalidToken\",\"Message\":\"authorization refused\"}}"));
    }

    public interface HttpResponseListener {
        void onHttpResponse(int responseCode, String response);
    }
}
