// Stand-in for Autobahn Android (not served): a WebSocket client over the served OkHttp 3 (see WebSocketConnection).
package de.tavendo.autobahn;

public interface WebSocket {

    interface ConnectionHandler {
        int CLOSE_NORMAL = 1;
        int CLOSE_CANNOT_CONNECT = 2;
        int CLOSE_CONNECTION_LOST = 3;
        int CLOSE_PROTOCOL_ERROR = 4;
        int CLOSE_INTERNAL_ERROR = 5;
        int CLOSE_SERVER_ERROR = 6;
        int CLOSE_RECONNECT = 7;

        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }

    /**
     * Autobahn also declares other connect overloads, sendRawTextMessage and sendBinaryMessage,
     * which are missing here.
     */
    void connect(String wsUri, ConnectionHandler wsHandler, WebSocketOptions options) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);
}
