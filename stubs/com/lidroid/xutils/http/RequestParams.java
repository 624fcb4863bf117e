// Stand-in for xUtils 2 (not served): headers and body parameters (text or file) of one request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<>();

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        // A repeated name overwrites the earlier value, unlike xUtils, where addHeader keeps both
        // headers.
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new java.util.AbstractMap.SimpleEntry<>(name, value));
    }

    public void addBodyParameter(String key, File file) {
        bodyParams.add(new java.util.AbstractMap.SimpleEntry<>(key, file));
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<Map.Entry<String, Object>> getBodyParams() {
        return bodyParams;
    }
}
