// Stand-in for xUtils 2 (not served): only the HTTP method names are used by the app.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }
}
