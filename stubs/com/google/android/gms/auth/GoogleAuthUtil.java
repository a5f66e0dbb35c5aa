// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthUtil: hands out an OAuth
// token for an account and scope. Sign-in is not rebuilt: the token is made from the account and the
// scope, and the tokens issued are remembered so a stand-in server (ProfileServerStub) can tell
// whose they are.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleAuthUtil {
    private static final Map<String, String> sAccountByToken = new ConcurrentHashMap<>();

    private GoogleAuthUtil() {
    }

    /**
     * Never fails or asks for consent, unlike Play services; the same account and scope always
     * give the same token.
     */
    public static String getToken(Context context, String accountName, String scope) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((accountName + "\n" + scope).getBytes(StandardCharsets.UTF_8));
            String token = "token-" + Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
            sAccountByToken.put(token, accountName);
            return token;
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** The account a token was issued for by getToken, or null for a token never issued. */
    public static String accountForToken(String token) {
        return token == null ? null : sAccountByToken.get(token);
    }
}
