package com.fenmenix.myvideo.data.net;

import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.a.a.e;
import retrofit2.m;

public class RetrofitClientFactory {
    /**
     * Copied once, when the class is initialised.
     */
    private static final String defaultUrl = ApiConfig.appBaseUrl;
    private static Map<String, m> clients = new HashMap<>();

    /**
     * Clients are kept per exact baseUrl string, built on first use and reused afterwards. URLs
     * that differ even by a trailing slash get separate clients.
     */
    public static m getClient(String baseUrl) {
        m client = clients.get(baseUrl);
        if (client == null) {
            client = new m.a_2()
                    .om(baseUrl)
                    .a(retrofit2.b.a.a_2.aax())
                    .a(e.aav())
                    .b(ApiClient2.getInstance().getHttpClient())
                    .aao();
            clients.put(baseUrl, client);
        }
        return client;
    }

    public static m getDefaultClient() {
        return getClient(defaultUrl);
    }
}
