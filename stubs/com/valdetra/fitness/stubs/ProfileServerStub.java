// Stand-in for Google's OAuth userinfo server (the profile server the sign-in task reads): a loopback
// HTTP server that answers a request carrying a token from GoogleAuthUtil with the JSON profile
// registered for that token's account, and 401 for a token it does not know.
package com.valdetra.fitness.stubs;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileServerStub {
    private static final String PATH = "/oauth2/v1/userinfo";

    private final Map<String, String> mProfiles = new ConcurrentHashMap<>();
    private HttpServer mServer;

    /** Registers the JSON profile answered for tokens issued to accountName. */
    public ProfileServerStub register(String accountName, String profileJson) {
        mProfiles.put(accountName, profileJson);
        return this;
    }

    /** Starts serving on 127.0.0.1 at a free port. */
    public ProfileServerStub start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    /** The userinfo address of the running server. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String account = GoogleAuthUtil.accountForToken(token(exchange));
        String profile = account == null ? null : mProfiles.get(account);
        byte[] body = (profile != null ? profile
                : "{\"error\":\"invalid_token\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(profile != null ? 200 : 401, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The token from "Authorization: Bearer <token>" or from the access_token query parameter. */
    private static String token(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return auth.substring(7).trim();
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("access_token=")) {
                    return URLDecoder.decode(pair.substring(13), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }
}
