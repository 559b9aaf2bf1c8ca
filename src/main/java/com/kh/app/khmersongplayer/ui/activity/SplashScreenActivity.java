/*
 * Runs two requests in sequence before leaving the splash screen: a status request whose result
 * sets the app's enabled flag, then a config request whose result sets the loaded flag and picks
 * the next screen. After a half-second delay on a background thread, users who have not accepted
 * go to the welcome screen or the main screen depending on the config's data value. Accepted users
 * go to the main screen in both cases. The splash activity finishes itself whenever it pauses.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.request.splash.ConfigRequest;
import com.kh.app.khmersongplayer.request.splash.StatusRequest;
import com.kh.app.khmersongplayer.versionglobal.MainVersionGlobalActivity;
import com.khmermusicfree.api.http.ApiCallback;
import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONObject;

public final class SplashScreenActivity extends AppCompatActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_splash_screen);

      checkStatus();
   }

    /**
     * Status 1 enables the app and any other value disables it; in both cases the config request
     * follows through proceedWithStatus.
     */
    private final void checkStatus() {
      ApiRequest<JSONObject> request = new StatusRequest(this);
      request.setCallback(new ApiCallback<JSONObject>() {
         @Override
         public void onResponse(Exception e, JSONObject response) {
            // If the request fails, nothing after this starts from here. A body without an int
            // "status" reads as status 0.
            if (e == null && response != null) {
               int status = response.optInt("status");
               MyApp.getInstance().setEnabled(status == 1);
               proceedWithStatus(SplashScreenActivity.this, status);
            }
         }
      });
      request.execute();
   }

   private final void requestConfig(int status) {
      ApiRequest<JSONObject> request = new ConfigRequest(this);
      request.setCallback(new ApiCallback<JSONObject>() {
         @Override
         public void onResponse(Exception exception, JSONObject response) {
            // Loaded is set from the config's own status, while the next screen depends on its
            // data field being 1 together with whether the user has accepted.
            if (exception == null && response != null) {
               // A missing "status" or "data" reads as 0, so the next screen still opens.
               int configStatus = response.optInt("status");
               final boolean enabled = response.optInt("data") == 1;
               MyApp.getInstance().setLoaded(configStatus == 1);
               try {
                  (new Thread() {
                     public void run() {
                        try {
                           // The duration in milliseconds of the delay to apply at the
                           // start of the splash screen.
                           int SPLASH_SCREEN_DELAY = 500;
                           Thread.sleep(SPLASH_SCREEN_DELAY);
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                        } finally {
                           Intent intent;
                           // Users who have not accepted leave the splash unfinished here; its own
                           // onPause finishes it once the next screen covers it.
                           if (!MyApp.getInstance().isAccepted() && !enabled) {
                              intent = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
                              startActivity(intent);
                           } else if (!MyApp.getInstance().isAccepted() && enabled) {
                              intent = new Intent(SplashScreenActivity.this, MainVersionGlobalActivity.class);
                              startActivity(intent);
                           } else if (MyApp.getInstance().isAccepted() && enabled) {
                              intent = new Intent(SplashScreenActivity.this, MainVersionGlobalActivity.class);
                              startActivity(intent);
                              finish();
                           } else if (MyApp.getInstance().isAccepted() && !enabled) {
                              intent = new Intent(SplashScreenActivity.this, MainVersionGlobalActivity.class);
                              startActivity(intent);
                              finish();
                           } else {
                              intent = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
                              startActivity(intent);
                           }

                        }

                     }
                  }).start();
               } catch (Exception ignored) {
               }
            }
         }
      });
      request.execute();
   }

   /** Called when leaving the activity */
   @Override
   protected void onPause() {
      // Finishing on pause keeps the splash off the back stack, so back from the next screen does
      // not return here; it also ends the splash if the user leaves during the delay.
      super.onPause();
      try {
         finish();
      } catch (Exception ignored) {
      }
   }

    /**
     * Static entry the status callback uses to start the config request on the given activity.
     */
    public static final void proceedWithStatus(SplashScreenActivity activity, int status){
        activity.requestConfig(status);
    }

}
