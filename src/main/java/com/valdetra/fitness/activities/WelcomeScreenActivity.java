/*
 * Shows one button that starts GoogleAuthActivity. This screen is not finished, so it stays
 * underneath on the back stack and Back from the sign-in screen returns here.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdetra.fitness.R;

/**
 * First screen of a new install: a short welcome and the sign-in button.
 */
public class WelcomeScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);

        findViewById(R.id.btn_welcome_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeScreenActivity.this, GoogleAuthActivity.class));
            }
        });
    }
}
