// Stand-in for Autobahn Android (not served): a WebSocket client over the served OkHttp 3.
// Handler callbacks come on the main thread, as Autobahn delivers them.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocketConnection implements WebSocket {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String uri;
    private ConnectionHandler handler;
    private WebSocketOptions options;
    private okhttp3.WebSocket socket;
    private volatile boolean connected;

    public WebSocketConnection() {
    }

    @Override
    public void connect(String wsUri, ConnectionHandler wsHandler, WebSocketOptions options) throws WebSocketException {
        if (socket != null && connected) {
            throw new WebSocketException("already connected");
        }
        if (wsUri == null || !(wsUri.startsWith("ws://") || wsUri.startsWith("wss://"))) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        this.uri = wsUri;
        this.handler = wsHandler;
        this.options = options != null ? options : new WebSocketOptions();
        open();
    }

    private void open() {
        // Only the connect timeout is taken from the options, and a read timeout of 0 means no
        // limit. Other options, such as Autobahn's reconnect interval, have no effect here, so a
        // lost link is never retried by itself.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(options.getSocketConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(uri).build();
        final ConnectionHandler h = handler;
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                connected = true;
                main.post(h::onOpen);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                // Each text frame goes to both onTextMessage and onRawTextMessage as UTF-8 bytes,
                // while Autobahn calls just one of them, chosen by its receive-raw option.
                main.post(() -> {
                    h.onTextMessage(text);
                    h.onRawTextMessage(text.getBytes(StandardCharsets.UTF_8));
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                byte[] payload = bytes.toByteArray();
                main.post(() -> h.onBinaryMessage(payload));
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                connected = false;
                main.post(() -> h.onClose(ConnectionHandler.CLOSE_NORMAL, reason));
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                boolean wasConnected = connected;
                connected = false;
                String reason = String.valueOf(t.getMessage());
                main.post(() -> h.onClose(wasConnected ? ConnectionHandler.CLOSE_CONNECTION_LOST
                        : ConnectionHandler.CLOSE_CANNOT_CONNECT, reason));
            }
        });
    }

    public boolean reconnect() {
        if (connected || uri == null) {
            return false;
        }
        open();
        return true;
    }

    @Override
    public void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendTextMessage(String payload) {
        if (socket != null) {
            socket.send(payload);
        }
    }
}
