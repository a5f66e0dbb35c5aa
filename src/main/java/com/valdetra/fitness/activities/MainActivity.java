/*
 * Acts as a launch router: it looks up the current user and forwards to the welcome screen when
 * there is none, or to the session screen otherwise, recording which case applied in a static flag
 * before closing itself.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.data.DbHandler;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.interfaces.IConstants;

public class MainActivity extends Activity implements IConstants {

    /**
     * Uses the runtime class's simple name, so subclasses log under their own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Constant true, so the login debug line is always logged.
     */
    private static final boolean D = true;

    static int counter = 0;
    /**
     * Static, so the value set here persists across instances for the whole process.
     */
    public static boolean isFirstLoginOfUser = false;

    DbHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);
        setContentView(R.layout.activity_main);

        // A null result is treated as no logged-in user.
        User user = UserRepository.getCurrentUser(this);

        if (user == null) {
            // No logged-in user: redirect to the welcome screen
            Intent welcomeIntent = new Intent(this, WelcomeScreenActivity.class);
            startActivity(welcomeIntent);
            isFirstLoginOfUser = true;
            // Finishing removes this router from the back stack, so pressing back does not return
            // to it.
            finish();
        } else {
            // User is logged in: open the session screen
            if (D) Log.d(TAG, "User with eMail '" + user.getEmail() + "' has logged in");
            Intent intent = new Intent(this, Session_MainActivity.class);
            isFirstLoginOfUser = false;
            startActivity(intent);
            finish();
        }
    }
}
