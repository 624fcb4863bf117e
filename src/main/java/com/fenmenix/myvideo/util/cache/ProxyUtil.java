package com.fenmenix.myvideo.util.cache;

import android.net.Proxy;

import org.apache.http.HttpHost;

public class ProxyUtil {
    /**
     * Returns null when no system proxy host is set or its port is -1; the client then connects
     * directly.
     */
    public static HttpHost getProxyHost() {
        String proxyHost = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        HttpHost proxy = null;
        if (proxyHost != null && port != -1) {
            proxy = new HttpHost(proxyHost, port);
        }
        return proxy;
    }
}
