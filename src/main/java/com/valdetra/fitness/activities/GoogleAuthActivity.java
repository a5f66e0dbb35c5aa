package com.valdetra.fitness.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valdetra.fitness.R;
import com.valdetra.fitness.oauth.GetProfilTask;

/**
 * Sign-in: the user picks one of the device's Google accounts; its name becomes the current
 * account and the profile task fetches the user's profile for it.
 */
public class GoogleAuthActivity extends Activity {

    private static final String ACCOUNT_TYPE = "com.google";
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
    private static final int REQUEST_CODE_PROFILE = 1001;

    // the shown instance, for show() which the profile task calls from any thread
    private static GoogleAuthActivity sActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_auth);
        // show() reaches the screen through this field. onDestroy clears it only while it still
        // points here, so a newer instance keeps its reference.
        sActivity = this;

        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        final String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        ListView lv_accounts = (ListView) findViewById(R.id.lv_auth_accounts);
        lv_accounts.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        // Without a Google account on the device, the list is empty and the no-account text is
        // shown instead.
        lv_accounts.setEmptyView(findViewById(R.id.tv_auth_no_account));
        lv_accounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // UserRepository.getCurrentUser reads this account name
                getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit()
                        .putString("accountname", names[position]).commit();
                // commit() writes synchronously, so the account name is stored before the profile
                // task starts.
                new GetProfilTask(GoogleAuthActivity.this, names[position], SCOPE, REQUEST_CODE_PROFILE).execute();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the field before this one is destroyed;
        // clearing it then would hide that screen from show().
        if (sActivity == this) {
            sActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Shows msg on the sign-in screen, if it is still there.
     */
    public static void show(final String msg) {
        // The field is read once into a local, so an onDestroy between the check and the post
        // cannot leave a null to dereference.
        final Activity activity = sActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
