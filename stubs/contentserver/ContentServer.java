package contentserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (its config and content servers), which can't be had: a small HTTP
 * server on this machine. It answers the config request itself, every host key pointing back at this
 * server, and hands every other path to {@link Endpoints}, which answers from the data file.
 */
public final class ContentServer {

    private static final String[] HOST_KEYS = {"translater_host", "translater_host_2", "host_preferences",
            "host_fastresult", "host_stats_view", "gk_main_host"};
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ContentServer");
        thread.setDaemon(true);
        return thread;
    });
    private static HttpServer server;

    private ContentServer() {
    }

    /** Serves localhost:port until stop(); a second call while running does nothing. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> handle(exchange, port));
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange, int port) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (post) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        int code = 200;
        String body;
        try {
            if (path.equals("config/v2/get-config") || path.equals("api/v1/get-new-backup-config")) {
                body = config(port);
            } else {
                body = Endpoints.handle(path, params, post);
            }
            if (body == null) {
                code = 404;
                body = error("no such endpoint: " + path);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = error(e.toString());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String message) {
        return new Gson().toJson(Collections.singletonMap("error", message));
    }

    /** Every host key names this server. */
    private static String config(int port) {
        Map<String, String> hosts = new LinkedHashMap<>();
        for (String key : HOST_KEYS) {
            hosts.put(key, "http://localhost:" + port + "/");
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("status", true);
        config.put("hosts", hosts);
        return new Gson().toJson(config);
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
