// Stand-in for the syncEndpoint server (the Cloud Endpoints backend SyncEndpoint talks to): a loopback
// HTTP server that stores each session posted to appendSession/{email} under that e-mail and answers
// syncuser/{email} with the SyncUser of that e-mail and its stored sessions, 404 for an e-mail it has
// no sessions for.
package com.valdetra.fitness.stubs;

import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valdetra.fitness.backend.syncEndpoint.SyncEndpoint;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class SyncServerStub {
    private static final String APPEND = "/" + SyncEndpoint.DEFAULT_SERVICE_PATH + "appendSession/";
    private static final String USER = "/" + SyncEndpoint.DEFAULT_SERVICE_PATH + "syncuser/";

    private final Map<String, List<String>> mSessions = new ConcurrentHashMap<>();
    private HttpServer mServer;

    /** Starts serving on 127.0.0.1 at a free port. */
    public SyncServerStub start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    /** The root URL to give SyncEndpoint.Builder.setRootUrl. */
    public String rootUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.startsWith(APPEND)) {
            String email = path.substring(APPEND.length());
            mSessions.computeIfAbsent(email, e -> new CopyOnWriteArrayList<>()).add(body(exchange));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else if (method.equals("GET") && path.startsWith(USER)
                && mSessions.containsKey(path.substring(USER.length()))) {
            String email = path.substring(USER.length());
            reply(exchange, 200, "{\"eMail\":" + new JsonPrimitive(email) + ",\"runSessions\":["
                    + String.join(",", mSessions.get(email)) + "]}");
        } else {
            reply(exchange, 404, "{\"error\":{\"code\":404,\"message\":"
                    + new JsonPrimitive("No sessions stored at " + path) + "}}");
        }
    }

    /** The posted JSON, unzipped when the client sent it gzip-encoded. */
    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
