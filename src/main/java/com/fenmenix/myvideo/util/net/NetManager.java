package com.fenmenix.myvideo.util.net;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/** Multipart uploads of the older screens, through xUtils. */
public class NetManager {

    /** POSTs params to url with the headers and the body fields added; either map may be null. */
    public static void upload(String url, RequestParams params, Map<String, String> headers,
                              Map<String, String> body, RequestCallBack<String> callback) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                params.addHeader(e.getKey(), e.getValue());
            }
        }
        if (body != null) {
            for (Map.Entry<String, String> e : body.entrySet()) {
                params.addBodyParameter(e.getKey(), e.getValue());
            }
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, callback);
    }
}
