/*
 * Stand-in for the company's backend, which can't be had here. A small HTTP server on 127.0.0.1
 * that the app reaches through the JVM's standard proxy setting (http.proxyHost/http.proxyPort):
 * each request line holds the full URL, and the server routes it by host and path to the
 * endpoints that the api classes beside it register. They answer from the data files in
 * stubs/data and their own state.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** The app's service base, as host and path. */
    public static final String BASE = "m.bus-service.example/bwfpublicservice/";

    public interface Endpoint {
        /** A String is sent as it is; anything else as JSON. */
        Object answer(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, host, path, body;
        public final Map<String, String> params = new HashMap<>();

        Request(String method, URI uri, String body) {
            this.method = method;
            this.host = uri.getHost();
            this.path = uri.getPath();
            this.body = body;
            decode(uri.getRawQuery());
            decode(body);
        }

        private void decode(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();
    private static HttpServer server;

    private BackendServer() {
    }

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            reset();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Drops all state: every api registers again, fresh from its data files. */
    public static synchronized void reset() {
        endpoints.clear();
        // one line per api: XxxApi.register();
        PayApi.register();
        NoticeApi.register();
        MoreApi.register();
        AccountApi.register();
        TicketApi.register();
        OrderApi.register();
    }

    /** Registers an endpoint under its host and path, e.g. BASE + "notice.action". */
    public static void on(String hostAndPath, Endpoint endpoint) {
        endpoints.put(hostAndPath, endpoint);
    }

    /** The backend's answer: flag "1" on success, "0" otherwise, with its message. */
    public static Map<String, Object> answer(boolean ok, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("flag", ok ? "1" : "0");
        answer.put("msg", msg);
        return answer;
    }

    /** Reads a data file of stubs/data. */
    public static JsonElement data(String name) {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs", "data", name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(), body);
            Endpoint endpoint = endpoints.get(request.host + request.path);
            if (endpoint == null) {
                status = 404;
                reply = "no such endpoint: " + request.host + request.path;
            } else {
                Object answer = endpoint.answer(request);
                reply = answer instanceof String ? (String) answer : gson.toJson(answer);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
