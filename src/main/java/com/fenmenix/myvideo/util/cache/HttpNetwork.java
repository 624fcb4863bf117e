package com.fenmenix.myvideo.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HTTP访问
 */
public class HttpNetwork {

    /**
     * Private constructor; callers share the one object returned by getInstance().
     */
    private HttpNetwork() { }

    /**
     * Connect timeout in milliseconds: 20 * 1000 = 20 seconds.
     */
    private static final int CONNECT_TIMEOUT = 20 * 1000;

    private static HttpNetwork instance = null;

    private static final String tag = "HttpNetWork";

    /**
     * With a limit of 3, a request runs at most 4 times: the first attempt plus three retries.
     */
    private static final int MAX_RETRY = 3;
    private static final int BUFFER_SIZE = 1024;

    /**
     * 获取HttpNetwork实例
     */
    public static HttpNetwork getInstance() {
        // The instance is created lazily on the first call.
        if (instance == null) {
            instance = new HttpNetwork();
        }
        return instance;
    }

    /**
     * One handler is shared by every client this class builds. It decides whether HttpClient
     * resends a request after an IOException.
     */
    private HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {

        @Override
        public synchronized boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            // executionCount is the number of attempts already made. Once it passes MAX_RETRY, no
            // retry is made whatever the exception.
            if (executionCount > MAX_RETRY) {
                return false;
            }

            // The server dropped the connection without answering, so resending is allowed.
            if (exception instanceof NoHttpResponseException) {
                return true;
            }

            // A failed TLS handshake is never retried.
            if (exception instanceof SSLHandshakeException) {
                return false;
            }

            HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            // Only requests that carry no entity count as idempotent here. Requests with a body
            // are not resent.
            boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
            if (idempotent) {
                return true;
            }

            return false;
        }
    };

    /**
     * 获取http数据
     */
    public byte[] fetchBytes(NetRequest netRequest) {
        // Returns the body bytes only on HTTP 200. Every other outcome returns null and records
        // the reason in netRequest's result code.
        byte[] result = null;
        // Each call gets a new client with its own connection manager, which is shut down in
        // finally.
        DefaultHttpClient client = createClient();
        if (client == null) {
            netRequest.setResultCode(ResultCode.UNKNOWN_ERROR);
            return result;
        }
        client.setHttpRequestRetryHandler(retryHandler);
        // A null charset on the request falls back to utf-8.
        client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
                netRequest.getCharset() == null ? NetRequest.DEFAULT_CHARSET : netRequest.getCharset());
        HttpGet httpGet = null;
        try {
            // HttpGet rejects a malformed URL with IllegalArgumentException. That is reported as
            // UNKNOWN_ERROR before any network access.
            httpGet = new HttpGet(netRequest.getUrl());
        } catch (IllegalArgumentException e) {
            netRequest.setResultCode(ResultCode.UNKNOWN_ERROR);
            CommonUtils.logDebug(tag, netRequest.getUrl());
             return result;
        }

        try {
            HttpResponse resp = client.execute(httpGet);
            int statusCode = resp.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = resp.getEntity();
                result = EntityUtils.toByteArray(entity);
                netRequest.addBytesReceived(result.length);
                netRequest.setResultCode(ResultCode.NO_ERROR);
            } else {
                CommonUtils.logDebug(tag, "resp url<" + netRequest.getUrl() + "> http status:<" + statusCode + "> data<"
                        + netRequest.getBody() + ">");
                netRequest.setResultCode(ResultCode.UNKNOWN_ERROR);
                // For a non-200 status the error body is kept as text for the caller, and the
                // method still returns null.
                netRequest.setResponseBody(EntityUtils.toString(resp.getEntity(), netRequest.getCharset()));
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException and FileNotFoundException are both IOExceptions. They must
            // stay ahead of the general IOException clause or they would never be reached.
            netRequest.setResultCode(ResultCode.PROTOCOL_ERROR);
            CommonUtils.logDebug(tag, e + e.getMessage());
        } catch (FileNotFoundException e) {
            netRequest.setResultCode(ResultCode.FILE_NOT_FOUND);
            CommonUtils.logDebug(tag, e + e.getMessage());
        } catch (IOException e) {
            netRequest.setResultCode(ResultCode.IO_ERROR);
            CommonUtils.logDebug(tag, e + e.getMessage());
        } catch (Exception e) {
            netRequest.setResultCode(ResultCode.UNKNOWN_ERROR);
            CommonUtils.logDebug(tag, e + e.getMessage());
        } finally {
            // The request is aborted first, so its connection is released even if the entity was
            // never read. Only then is the manager shut down.
            abortRequest(httpGet);
            closeClient(client);
        }
        return result;
    }

    /**
     * Download img.
     */
    public Bitmap downloadBitmap(String url) {
        // Returns null on any failure, including a body that BitmapFactory cannot decode.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts are 10 seconds each, shorter than those of the HttpClient
            // paths.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // This runs after decodeStream has consumed the stream.
                connection.disconnect();
            }
        }
    }


    /**
     * 访问http请求
     */
    public void request(NetRequest netRequest, boolean isNeedProgress) {
        // The outcome goes to both netRequest's result code and the callback.
        HttpCallback cb = netRequest.getCallback();
        String url = netRequest.getUrl();
        // With no usable network only the callback is told; the result code is left as it was.
        boolean netWorkUsable = NetworkUtils.checkNetWork(Appli.getContext());
        if (!netWorkUsable) {
            cb.onError(url, new Exception("网络异常"), "网络异常,请检查网络。");
            return;
        }
        DefaultHttpClient client = createClient();
        if (client == null) {
            netRequest.setResultCode(ResultCode.UNKNOWN_ERROR);
            return;
        }
        client.setHttpRequestRetryHandler(retryHandler);
        client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, netRequest.getCharset() == null ? NetRequest.DEFAULT_CHARSET : netRequest.getCharset());
        HttpGet httpGet = null;
        try {
            httpGet = new HttpGet(url);
        } catch (Exception e) {
            netRequest.setResultCode(ResultCode.UNKNOWN_ERROR);
            CommonUtils.logThrowable(tag, "", e);
            cb.onError(url, e, Log.getStackTraceString(e));
            return;
        }
        try {
            HttpResponse resp = client.execute(httpGet);
            int statusCode = resp.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = resp.getEntity();
                // Without progress the whole body is read into memory as a string. With progress
                // it is streamed to the cache file instead.
                if (!isNeedProgress) {
                    netRequest.setResultCode(ResultCode.NO_ERROR);
                    String body = EntityUtils.toString(entity, netRequest.getCharset());
                    netRequest.setResponseBody(body);
                    // This counts characters of the decoded string, not bytes.
                    netRequest.addBytesReceived(body.length());
                } else {
                    File file = netRequest.getCacheDir();
                    if (file == null) {
                        // No cache path was set on the request, so no download is attempted.
                        netRequest.setResultCode(ResultCode.FILE_NOT_FOUND);
                        return;
                    }
                    // setCachePath creates this path as a directory. Here it is deleted so a file
                    // of the same name can be created in its place.
                    if (file.exists() && file.isDirectory()) {
                        CommonUtils.deleteDirectory(file);
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // 256 KB read buffer (262144 = 256 * 1024).
                    byte[] data = new byte[262144];
                    // Content-Length as declared by the server; HttpEntity reports a negative
                    // value when it is unknown.
                    long totalLen = entity.getContentLength();
                    long currentLen = 0;
                    int size = 0;
                    // The file is opened afresh, so bytes left in it by an earlier download are
                    // replaced by this one.
                    FileOutputStream fos = new FileOutputStream(file);

                    InputStream in = entity.getContent();
                    while ((size = in.read(data)) > 0) {
                        currentLen += size;

                        if (cb != null) {
                            int percent = (int) (currentLen * 100 / totalLen);
                            // Progress is reported after each chunk is read, before that chunk is
                            // written.
                            cb.onProgress(url, totalLen, currentLen);
                        }

                        fos.write(data, 0, size);
                    }

                    fos.flush();
                    fos.close();
                    cb.onFinish(url, file);
                    // Adds the declared length, not the counted currentLen.
                    netRequest.addBytesReceived(totalLen);
                    netRequest.setResultCode(ResultCode.NO_ERROR);

                }
            } else {
                CommonUtils.logDebug(tag, "resp url<" + url + "> http status:<" + statusCode + "> data<"
                        + netRequest.getBody() + ">");
                netRequest.setResultCode(ResultCode.UNKNOWN_ERROR);
                netRequest.setResponseBody(EntityUtils.toString(resp.getEntity(), netRequest.getCharset()));
                cb.onError(url, new Exception("网络异常"), "网络异常:" + statusCode);
            }
        } catch (ClientProtocolException e) {
            netRequest.setResultCode(ResultCode.PROTOCOL_ERROR);
            CommonUtils.logThrowable(tag, "", e);
            cb.onError(url, e, Log.getStackTraceString(e));
        } catch (FileNotFoundException e) {
            netRequest.setResultCode(ResultCode.FILE_NOT_FOUND);
            CommonUtils.logThrowable(tag, "", e);
            cb.onError(url, e, Log.getStackTraceString(e));
        } catch (IOException e) {
            netRequest.setResultCode(ResultCode.IO_ERROR);
            CommonUtils.logThrowable(tag, "", e);
            cb.onError(url, e, Log.getStackTraceString(e));
        } catch (Exception e) {
            netRequest.setResultCode(ResultCode.UNKNOWN_ERROR);
            CommonUtils.logThrowable(tag, "", e);
            cb.onError(url, e, Log.getStackTraceString(e));
        } finally {
            abortRequest(httpGet);
            // keepAlive defaults to true in NetRequest, so by default the client is not shut down
            // here.
            if (!netRequest.isKeepAlive()) {
                closeClient(client);
            }
        }
    }

    /**
     * 创建
     */
    private DefaultHttpClient createClient() {
        // Builds a fresh client with its own thread-safe connection manager. The system proxy is
        // applied when one is set.
        HttpParams httpParams = new BasicHttpParams();
        HttpHost proxy = ProxyUtil.getProxyHost();
        if (proxy != null) {
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }


        // params
        httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        httpParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
        httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, CONNECT_TIMEOUT * 2);
        // Expect: 100-continue only affects requests that send a body.
        HttpProtocolParams.setUseExpectContinue(httpParams, true);
        // These helpers write the same two parameters again. The effective values are 20 s connect
        // and 20 s read; the 40 s SO_TIMEOUT set above is replaced.
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, CONNECT_TIMEOUT);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));


        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        return new DefaultHttpClient(connectionManager, httpParams);
    }

    /**
     * Abort the request.
     */
    private void abortRequest(HttpRequestBase req) {
        if (req != null) {
            // abort() also releases the connection held by the request.
            req.abort();
        }
    }

    /**
     * 关闭
     */
    private void closeClient(HttpClient client) {
        if (client != null) {
            // Shutting down the manager closes every connection it holds; the client cannot be
            // reused afterwards.
            client.getConnectionManager().shutdown();
        }
    }

}
