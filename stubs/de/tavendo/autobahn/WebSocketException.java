// Stand-in for Autobahn Android (not served): a WebSocket client over the served OkHttp 3 (see WebSocketConnection).
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
