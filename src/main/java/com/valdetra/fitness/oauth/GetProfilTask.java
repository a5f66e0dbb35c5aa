package com.valdetra.fitness.oauth;

import android.preference.PreferenceManager;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.GoogleAuthActivity;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.UserRepository;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * Fetches a token for the account and reads the user's profile from the profile server with it.
 */
public class GetProfilTask extends AbstractGetProfilTask {

    // default preference that points the task at another profile server than the string resource
    public static final String PROFILE_SERVER_KEY = "profile_server_url";

    private final String mProfileUrl;
    // the profile server's JSON response
    private String mJsonResponse;

    public GetProfilTask(GoogleAuthActivity activity, String email, String scope, int requestCode) {
        super(activity, email, scope, requestCode);
        // A non-empty preference under PROFILE_SERVER_KEY replaces the server given in the string
        // resource.
        mProfileUrl = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(PROFILE_SERVER_KEY, activity.getString(R.string.profile_server_url));
    }

    @Override
    protected String fetchToken() throws IOException {
        return GoogleAuthUtil.getToken(mActivity, mEmail, mScope);
    }

    @Override
    protected User fetchDataFromProfileServer() throws IOException, JSONException {
        // A token is fetched on every call; none is cached here.
        String token = fetchToken();
        HttpURLConnection con = (HttpURLConnection) new URL(mProfileUrl).openConnection();
        con.setRequestProperty("Authorization", "Bearer " + token);
        try {
            // getResponseCode sends the request. For any status other than 200 the error is
            // reported and null is returned. The finally block disconnects on every path,
            // including exceptions.
            int sc = con.getResponseCode();
            if (sc == HttpURLConnection.HTTP_OK) {
                setUserData(con.getInputStream());
                return getUserData();
            }
            onError(mActivity.getString(R.string.auth_server_refused, sc), null);
            return null;
        } finally {
            con.disconnect();
        }
    }

    @Override
    protected void setUserData(InputStream inputStream) throws JSONException, IOException {
        try {
            // The stream is closed even when reading it fails.
            mJsonResponse = readResponse(inputStream);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Builds the current user from the profile, keeping the stored user of this account (and
     * its weight) if there is one, and stores it.
     */
    @Override
    protected User getUserData() {
        // The stored current user is updated in place, so fields not set below keep their stored
        // values.
        User user = UserRepository.getCurrentUser(mActivity);
        if (user == null) {
            user = new User();
        }
        try {
            user.setFirstname(getFirstName(mJsonResponse));
            user.setLastname(getLastName(mJsonResponse));
            user.setDisplayName(getFullName(mJsonResponse));
            user.setPhoto_uri(getPicture(mJsonResponse));
        } catch (JSONException e) {
            onError(mActivity.getString(R.string.auth_profile_unreadable), e);
            return null;
        }
        // The email comes from the account asked for, not from the profile.
        user.setEmail(mEmail);
        UserRepository.insertOrUpdate(mActivity, user);
        return user;
    }
}
