/*
 * Builds and caches one Retrofit instance per base URL. All of them share ApiClient2's HTTP
 * client, a Gson converter and an RxJava call adapter, so service methods can return Observables.
 */
package com.fenmenix.myvideo.data.net;

import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientFactory {
    /**
     * Read once when the class initializes, and used by getDefaultClient.
     */
    private static final String defaultUrl = ApiConfig.appBaseUrl;
    private static Map<String, Retrofit> clients = new HashMap<>();

    /**
     * Keys are compared as exact strings, so URLs that differ only by a trailing slash get
     * separate clients.
     */
    public static Retrofit getClient(String baseUrl) {
        Retrofit client = clients.get(baseUrl);
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(ApiClient2.getInstance().getHttpClient())
                    .build();
            clients.put(baseUrl, client);
        }
        return client;
    }

    public static Retrofit getDefaultClient() {
        return getClient(defaultUrl);
    }
}
