/*
 * Shows the welcome layout and waits for its accept button, which stores the acceptance in MyApp
 * and opens the home screen.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.versionglobal.MainVersionGlobalActivity;

/** Shown until the user accepts: the button records the acceptance and opens the home. */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.accept_button).setOnClickListener(view -> {
            MyApp.getInstance().setAccepted(true);
            startActivity(new Intent(this, MainVersionGlobalActivity.class));
            // Finishing takes this screen off the back stack, so Back from the home screen does
            // not return here.
            finish();
        });
    }
}
