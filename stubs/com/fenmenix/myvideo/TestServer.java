package com.fenmenix.myvideo;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own HTTP API server, which can't be had: a loopback server on the address
 * that the setting myvideo.serverRoot gives (pom.xml sets it for the tests). A run answers a path
 * (matched by its end) with a JSON body through answer(pathEnd, json) and reads the requests that
 * came in.
 */
public final class TestServer {

    /** One request as the server saw it: path, raw query and raw form or body text. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** A form or query parameter, or null. */
        public String param(String name) {
            for (String text : new String[]{query, body}) {
                if (text == null) {
                    continue;
                }
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                        return decode(pair.substring(eq + 1));
                    }
                }
            }
            return null;
        }
    }

    private static HttpServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final List<Request> requests = new CopyOnWriteArrayList<>();

    private TestServer() {
    }

    /**
     * Starts the server once, clears earlier answers and requests, and gives the app's Volley clients
     * new queues.
     */
    public static synchronized void reset() throws IOException {
        newClients();
        if (server == null) {
            URI root = URI.create(System.getProperty("myvideo.serverRoot"));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", root.getPort()), 0);
            server.createContext("/", TestServer::handle);
            // Each request on its own thread, as a real server answers: a client still sending its body can't hold up the rest.
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
        }
        answers.clear();
        requests.clear();
    }

    /**
     * The app's two Volley clients (util.net and util.api HttpManager) keep their queue and first
     * caller in statics, from one test into the next. Volley holds a request back while one to the
     * same address is unfinished, and a reply that reaches the main looper as a test ends is never
     * delivered, so the next test's request to that address would never leave.
     */
    private static void newClients() {
        for (Class<?> client : new Class<?>[]{com.fenmenix.myvideo.util.net.HttpManager.class,
                com.fenmenix.myvideo.util.api.HttpManager.class}) {
            for (Field field : client.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && (type == client || type == RequestQueue.class)) {
                    field.setAccessible(true);
                    try {
                        if (field.get(null) instanceof RequestQueue) {
                            ((RequestQueue) field.get(null)).stop();
                        }
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public static void answer(String pathEnd, String json) {
        answers.put(pathEnd, json);
    }

    public static List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request whose path ends with pathEnd, or null. */
    public static Request last(String pathEnd) {
        Request found = null;
        for (Request r : requests) {
            if (r.path.endsWith(pathEnd)) {
                found = r;
            }
        }
        return found;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = bytes.toString(StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestMethod(), path, query, body));
        String json = null;
        int best = -1;
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (path.endsWith(e.getKey()) && e.getKey().length() > best) {
                json = e.getValue();
                best = e.getKey().length();
            }
        }
        byte[] out = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
