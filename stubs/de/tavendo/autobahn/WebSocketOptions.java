// Stand-in for Autobahn Android (not served): a WebSocket client over the served OkHttp 3 (see WebSocketConnection).
package de.tavendo.autobahn;

public class WebSocketOptions {
    private int socketConnectTimeout = 6000;
    private int socketReceiveTimeout = 200;

    public int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }

    public void setSocketConnectTimeout(int socketConnectTimeout) {
        if (socketConnectTimeout >= 0) {
            this.socketConnectTimeout = socketConnectTimeout;
        }
    }

    public int getSocketReceiveTimeout() {
        return socketReceiveTimeout;
    }

    public void setSocketReceiveTimeout(int socketReceiveTimeout) {
        if (socketReceiveTimeout >= 0) {
            this.socketReceiveTimeout = socketReceiveTimeout;
        }
    }
}
