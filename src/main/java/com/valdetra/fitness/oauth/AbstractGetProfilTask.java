package com.valdetra.fitness.oauth;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.GoogleAuthActivity;
import com.valdetra.fitness.activities.MainActivity;
import com.valdetra.fitness.activities.ProfileActivity;
import com.valdetra.fitness.dao.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes care of fetching the auth token and the user data from server.
 * 
 */
public abstract class AbstractGetProfilTask extends AsyncTask<Void, Void, User> {

    protected final String TAG = getClass().getSimpleName();

    private static final boolean D = true;

    // OAuth 2.0 scope
    protected String mScope;
    // request code for threaded process
    protected int mRequestCode;
    // user account name
    protected String mEmail;
    // user data model
    protected User user;
    // GoogleAuthActivity instance
    protected GoogleAuthActivity mActivity;

    // keys for getting user data values from JSON objects
    private static final String LASTNAME_KEY = "family_name";
    private static final String FIRSTNAME_KEY = "given_name";
    private static final String GENDER_KEY = "gender";
    private static final String ID_KEY = "id";
    private static final String FULLNAME_KEY = "name";
    private static final String PICTURE_KEY = "picture";

    /**
     * 
     * @param activity
     *            GoogleAuthActivity for communication with UI
     * @param email
     *            used account
     * @param scope
     *            compiled OAuth 2.0 scope string
     * @param requestCode
     *            used for setting new thread
     */
    public AbstractGetProfilTask(GoogleAuthActivity activity, String email, String scope, int requestCode) {
        this.mActivity = activity;
        this.mScope = scope;
        this.mEmail = email;
        this.mRequestCode = requestCode;
    }

    /**
     * fetch user data from the profile server
     */
    @Override
    protected User doInBackground(Void... params) {
        try {
            // On IOException or JSONException the error is logged and shown, and the existing user
            // field is returned, which is null unless set before.
            user = fetchDataFromProfileServer();
        } catch (IOException e) {
            Crashlytics.log(Log.ERROR, "Fetch Data from Profilserver: ", e.getMessage());
            onError(mActivity.getString(R.string.auth_profile_unreadable), e);
        } catch (JSONException e) {
            Crashlytics.log(Log.ERROR, "JSONException: ", e.getMessage());
            onError(mActivity.getString(R.string.auth_profile_unreadable), e);
        }
        return user;
    }

    /**
     * start the profile activity if user data was fetched
     */
    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);

        // Set before the null check, so the flag is true even when fetching failed and no profile
        // screen opens.
        MainActivity.isFirstLoginOfUser = true;
        if (user != null) {

            // Started from mActivity, so the task keeps a reference to that activity until it
            // finishes.
            final Intent intent = new Intent(mActivity, ProfileActivity.class);
            this.mActivity.startActivity(intent);

        } else {
            Log.e(TAG, "User was NULL");
        }
    }

    /**
     * Log exception
     * 
     * @param msg
     * @param e
     */
    protected void onError(String msg, Exception e) {
        if (e != null) {
            Log.e(TAG, "Exception: ", e);
        }
        // Shows msg even when e is null; only the log entry depends on the exception.
        GoogleAuthActivity.show(msg);
    }

    // to be called in fetch method to perform fetching of user data into the
    // user data model
    protected abstract void setUserData(InputStream inputStream) throws JSONException, IOException;

    // implements the actual fetching of any user data pattern out of the user
    // data model
    protected abstract User getUserData();

    /**
     * Declared IOException lets fetchDataFromProfileServer pass token failures on to
     * doInBackground, which logs them.
     */
    protected abstract String fetchToken() throws IOException;

    // implements the actual fetching of token and user data
    protected abstract User fetchDataFromProfileServer() throws IOException, JSONException;

    /**
     * Reads the response from the input stream and returns it as a string.
     */
    protected static String readResponse(InputStream is) throws IOException {
        // Reads until read returns -1, so this blocks until the stream ends and holds the whole
        // body in memory.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = new byte[2048];
        int len = 0;
        while ((len = is.read(data, 0, data.length)) >= 0) {
            bos.write(data, 0, len);
        }
        // Decodes the full buffer at once, so multi-byte UTF-8 characters split across 2048-byte
        // reads still come out whole.
        return new String(bos.toByteArray(), "UTF-8");
    }

    /**
     * getting firstname value from JSON
     * 
     * @param jsonResponse
     * @return
     * @throws JSONException
     */
    protected String getFirstName(String jsonResponse) throws JSONException {
        // Each getter parses the whole response again; reading several fields means several
        // parses. A missing key throws JSONException.
        JSONObject profile = new JSONObject(jsonResponse);
        return profile.getString(FIRSTNAME_KEY);
    }

    /**
     * getting lastname value from JSON
     * 
     * @param jsonResponse
     * @return
     * @throws JSONException
     */
    protected String getLastName(String jsonResponse) throws JSONException {
        JSONObject profile = new JSONObject(jsonResponse);
        return profile.getString(LASTNAME_KEY);
    }

    /**
     * getting fullname value from JSON
     * 
     * @param jsonResponse
     * @return
     * @throws JSONException
     */
    protected String getFullName(String jsonResponse) throws JSONException {
        JSONObject profile = new JSONObject(jsonResponse);
        return profile.getString(FULLNAME_KEY);
    }

    /**
     * getting ID value from JSON
     * 
     * @param jsonResponse
     * @return
     * @throws JSONException
     */
    protected int getID(String jsonResponse) throws JSONException {
        JSONObject profile = new JSONObject(jsonResponse);
        // getInt throws JSONException if the id cannot be turned into an int, for example a
        // numeric string larger than int range.
        return profile.getInt(ID_KEY);
    }

    /**
     * getting gender value from JSON
     * 
     * @param jsonResponse
     * @return
     * @throws JSONException
     */
    protected String getGender(String jsonResponse) throws JSONException {
        JSONObject profile = new JSONObject(jsonResponse);
        return profile.getString(GENDER_KEY);
    }

    /**
     * getting profile picture url value from JSON
     * 
     * @param jsonResponse
     * @return
     * @throws JSONException
     */
    protected String getPicture(String jsonResponse) throws JSONException {
        JSONObject profile = new JSONObject(jsonResponse);
        return profile.getString(PICTURE_KEY);
    }
}
