/*
 * Adapts Volley's HttpStack onto OkHttp. performRequest copies a Volley request's headers, method
 * and body into an OkHttp request, runs it synchronously, and converts the reply into an Apache
 * HttpResponse with a status line, a streamed entity and headers. The same main client also backs
 * the Retrofit ApiService for ApiConfig.restUrl and any service made by createApiService, so all
 * of them share its logging, auth-header and response-logging hooks. A second client with longer
 * timeouts and no hooks is exposed separately. getInstance returns one lazily created shared
 * instance, although the constructor is also public.
 */
package com.fenmenix.myvideo.util.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.api.ApiService;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description http请求
 */

public class OkHttpStack implements HttpStack {

    /**
     * Main client with 5000 ms timeouts and all hooks; performRequest and every Retrofit service
     * built here use it.
     */
    private final OkHttpClient client;
    private final int longTimeoutMs = 20000;// 超时时间(毫秒)
    private final int shortTimeoutMs = 5000;// 超时时间(毫秒)
    /**
     * Has none of the interceptors or the authenticator, so requests sent through it get no uid or
     * token headers from proceedWithAuth.
     */
    private final OkHttpClient longTimeoutClient;
    /**
     * Bound to the main client and ApiConfig.restUrl; assigned once, in the constructor.
     */
    private ApiService apiService;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile OkHttpStack instance;

    public OkHttpStack() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Full body logging only in debug mode; in other builds this interceptor logs nothing.
        if (CommonUtils.isDebugMode()) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // The logging interceptor is an application interceptor, so it runs before the network
        // interceptor and logs requests without the auth headers. OkHttp calls the authenticator
        // only for 401 responses.
        client = new OkHttpClient().newBuilder()
                .connectTimeout(shortTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(shortTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(shortTimeoutMs, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(OkHttpStack::proceedWithAuth)
                .authenticator(OkHttpStack::checkResponse)
                .build();

        // All three settings use 20000 ms here.
        longTimeoutClient = new OkHttpClient().newBuilder()
                .connectTimeout(longTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(longTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(longTimeoutMs, TimeUnit.MILLISECONDS)
                .build();

        // "/" is appended because Retrofit rejects a base URL that does not end in a slash.
        apiService = new Retrofit.Builder()
                .client(client)
                .baseUrl(ApiConfig.restUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);

    }

    public static OkHttpStack getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (OkHttpStack.class) {
                if (instance == null) {
                    instance = new OkHttpStack();
                }
            }
        }
        return instance;
    }

    // Adds the user's credentials and device ids as headers when logged in.
    private static Response proceedWithAuth(Interceptor.Chain chain) throws IOException {
        okhttp3.Request original = chain.request();
        // Logged out: the request is sent unchanged, with no uid or token headers.
        if (!SettingPreference.isLoggedIn(Appli.getContext())) {
            return chain.proceed(original);
        }

        UserInfoData user = SettingPreference.getUserInfo(Appli.getContext());
        // A missing user record gives an empty uid rather than a null header value.
        String userId = user == null ? "" : user.id;
        String token = SettingPreference.getUserToken(Appli.getContext());
        // header() replaces any existing value of the same name. did joins the device id and the
        // Android id with an underscore, e.g. "d1" and "a2" give "d1_a2".
        okhttp3.Request newRequest = original.newBuilder()
                .header("uid", TextUtils.isEmpty(userId) ? "" : userId)
                .header("access_token", TextUtils.isEmpty(token) ? "" : token)
                .header("deviceid", CommonUtils.getDeviceId(Appli.getContext()))
                .header("did", CommonUtils.getDeviceId(Appli.getContext()) + "_" + CommonUtils.getAndroidId(Appli.getContext()))
                .build();
        // A non-empty token is shown only as "***"; uid and both ids are logged as they are, at
        // level "d".
        CommonUtils.logWithLevel("ApiClient",
                "uid:" + userId + "\naccess_token:" + (TextUtils.isEmpty(token) ? "" : "***") + "\n" +
                        "deviceid:" + CommonUtils.getDeviceId(Appli.getContext()) + "\n" +
                        "did:" + CommonUtils.getDeviceId(Appli.getContext()) + "_" + CommonUtils.getAndroidId(Appli.getContext()), "d");
        return chain.proceed(newRequest);

    }

    // Only logs the response; returning null never retries the request.
    private static okhttp3.Request checkResponse(Route route, Response response) throws IOException {
        // The ApiException is built only so its stack trace, carrying the status code, gets
        // printed; it is caught at once, so nothing reaches OkHttp.
        if (!response.isSuccessful()) {
            try {
                throw new ApiException(String.valueOf(response.code()), "请求错误");
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        CommonUtils.logDebug("ApiClient", response.toString());
        return null;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient getLongTimeoutClient() {
        return longTimeoutClient;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * Uses the same main client and hooks but a different base URL; each call builds a new
     * Retrofit and service, and nothing is cached.
     */
    public ApiService createApiService(String baseUrl){
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl+ "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The content is the live body stream, so bytes are read only when the caller reads the
     * entity; contentLength is -1 when OkHttp does not know the length.
     */
    private static HttpEntity toHttpEntity(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();
        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header("Content-Encoding"));
        if (body.contentType() != null) {
            // Only the top-level type is kept, e.g. "application" for "application/json;
            // charset=utf-8".
            entity.setContentType(body.contentType().type());
        }
        return entity;
    }

    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion("HTTP", 1, 1);
            case SPDY_3:
                return new ProtocolVersion("SPDY", 3, 1);
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
        }
        // Reached for any protocol value without a case above.
        throw new IllegalAccessError("Unkwown protocol");
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();

        Map<String, String> headers = request.getHeaders();
        // Volley headers are added first, then additionalHeaders; addHeader appends, so a name
        // present in both maps is sent twice rather than overridden.
        for (final String name : headers.keySet()) {
            okHttpRequestBuilder.addHeader(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }

        setConnectionParametersForRequest(okHttpRequestBuilder, request);

        okhttp3.Request okHttpRequest = okHttpRequestBuilder
                .url(request.getUrl())
                .build();
        // Blocks the calling thread and passes through the main client's interceptors and
        // authenticator, so auth headers are added here too.
        Response okHttpResponse = client.newCall(okHttpRequest).execute();

        // 构建一个BasicHttpResponse对象
        BasicStatusLine responseStatus = new BasicStatusLine(
                toProtocolVersion(okHttpResponse.protocol()),
                okHttpResponse.code(), okHttpResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        response.setEntity(toHttpEntity(okHttpResponse));

        Headers responseHeaders = okHttpResponse.headers();
        // Walking by index keeps repeated header names as separate headers.
        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            final String name = responseHeaders.name(i), value = responseHeaders.value(i);
            if (name != null) {
                response.addHeader(new BasicHeader(name, value));
            }
        }
        return response;
    }

    private static void setConnectionParametersForRequest(okhttp3.Request.Builder builder, Request<?> request)
            throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST: {
                // Ensure backwards compatibility. Volley assumes a request with a null body is a GET.
                byte[] postBody = request.getPostBody();
                // Without a body, the builder keeps OkHttp's default GET method.
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            }
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                // createRequestBody never returns null, because OkHttp refuses POST, PUT and PATCH
                // without a body.
                builder.post(createRequestBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE are sent without a body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;
            default:
                // An unknown method code fails here, before any call is made.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Returns an empty body when the request has no body.
     */
    private static RequestBody createRequestBody(Request r)
            throws AuthFailureError {
        final byte[] body = r.getBody();
        // A missing body becomes an empty byte array with no media type, so the body itself
        // supplies no Content-Type.
        if (body == null) {
            return RequestBody.create(null, new byte[0]);
        }

        return RequestBody.create(MediaType.parse(r.getBodyContentType()), body);
    }
}
