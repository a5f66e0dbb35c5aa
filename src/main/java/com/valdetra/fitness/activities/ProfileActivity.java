/*
 * Reads the current user from UserRepository and fills in name, email, picture and weight. On
 * save, the edited weight is written back through insertOrUpdate. While
 * MainActivity.isFirstLoginOfUser is set, saving also starts Session_MainActivity, so on a first
 * sign-in this screen leads on to training; otherwise it just closes.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.UserRepository;

/**
 * Shows the current user and lets them enter their weight, which the calories of a session
 * are computed from.
 */
public class ProfileActivity extends Activity {

    private User mUser;
    private EditText et_profile_weight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle(R.string.profile_title);

        mUser = UserRepository.getCurrentUser(this);
        ((TextView) findViewById(R.id.tv_profile_name)).setText(mUser.getDisplayName());
        ((TextView) findViewById(R.id.tv_profile_email)).setText(mUser.getEmail());

        ImageView iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);
        if (mUser.getPhoto_uri() != null) {
            iv_profile_pic.setImageURI(Uri.parse(mUser.getPhoto_uri()));
        }
        // no picture, or one that could not be loaded
        if (iv_profile_pic.getDrawable() == null) {
            iv_profile_pic.setImageResource(R.drawable.ic_default_profilpic);
        }

        et_profile_weight = (EditText) findViewById(R.id.et_profile_weight);
        // The weight is nullable; a user without one gets an empty field instead of the text
        // "null".
        if (mUser.getWeight() != null) {
            et_profile_weight.setText(String.valueOf(mUser.getWeight()));
        }

        findViewById(R.id.btn_profile_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String weight = et_profile_weight.getText().toString().trim();
        // an empty field leaves the weight as it is
        if (!weight.isEmpty()) {
            // The text is trimmed and then parsed, so " 72.5 " is stored as 72.5.
            mUser.setWeight(Double.valueOf(weight));
        }
        UserRepository.insertOrUpdate(this, mUser);

        // The flag is cleared before the training screen starts, so a later save from this screen
        // only closes it.
        if (MainActivity.isFirstLoginOfUser) {
            MainActivity.isFirstLoginOfUser = false;
            startActivity(new Intent(this, Session_MainActivity.class));
        }
        finish();
    }
}
