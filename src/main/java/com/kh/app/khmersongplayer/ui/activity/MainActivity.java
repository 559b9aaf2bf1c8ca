/*
 * Hosts the home screen: a tab strip over six song-list fragments, plus banner and interstitial
 * ads, a push-topic subscription, a notification channel and a default playlist. onCreate wires
 * the views and then starts several network requests whose callbacks decide which banner is shown:
 * the custom image, the AdMob banner, or neither. A separate status request gates the loading of
 * an interstitial, which is shown after a delay and only if a flag on the application object is
 * still unset. The callbacks share the handler, the AdView and the two banner views, so onDestroy
 * destroys the AdView and clears pending handler posts.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.request.ads.BannerStatusRequest;
import com.kh.app.khmersongplayer.ui.fragment.PopularSongFragment;
import com.kh.app.khmersongplayer.ui.fragment.RemixSongFragment;
import com.kh.app.khmersongplayer.ui.fragment.RequestSongFragment;
import com.kh.app.khmersongplayer.ui.fragment.NewSongFragment;
import com.kh.app.khmersongplayer.ui.fragment.OldSongFragment;
import com.kh.app.khmersongplayer.ui.fragment.WeddingSongFragment;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.common.HomePagerAdapter;
import com.kh.app.khmersongplayer.database.RealmHelper;
import com.kh.app.khmersongplayer.model.Playlist;
import com.kh.app.khmersongplayer.request.ads.AdStatusRequest;
import com.kh.app.khmersongplayer.request.ads.InterstitialStatusRequest;
import com.khmermusicfree.api.prefs.AdSettings;

import io.realm.Realm;

import java.io.IOException;

import org.json.JSONException;

public class MainActivity extends BaseActivity{
    private AdView adView;
    private AppCompatImageView customAdView;
    private final String tag = MainActivity.class.getSimpleName();
    public InterstitialAd interstitialAd;
    /**
     * Created on the activity's thread, so the delayed interstitial show also runs on that thread.
     * onDestroy empties this handler.
     */
    private final Handler interstitialHandler = new Handler();

    @SuppressLint("StaticFieldLeak")
    AsyncTask<Void, Void, String> deviceIdTask = new AsyncTask<Void, Void, String>() {
        @Override
        protected String doInBackground(Void... params) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            } catch (IOException e) {
                e.printStackTrace();

            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();

            } catch (GooglePlayServicesRepairableException e) {
                throw null;
            }
            final String id = adInfo.getId();
            Log.i("DEVICE_ID", id);
            return id;
        }

        @Override
        protected void onPostExecute(String id) {

            Log.i("DEVICE_ID", "DEVICE_ID Access token retrieved:" + id);
        }
    };

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.sub_app_name);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The base class sees the intent first. An intent with no action stops there, only the
        // closemusic action is handled, and any exception is swallowed.
        try{
            super.handleIntent(intent);
            if(intent.getAction() == null){
                return;
            }
            if(intent.getAction().equals("com.kh.app.khmersongfree.closemusic")){
                onCloseMusic();
            }
        }catch (Exception e){

        }
    }

    /**
     * Chooses between the custom image banner and the AdMob banner. Status 1 shows the bundled
     * drawable through Glide and hides the AdMob view. Any other status hides the custom view and
     * asks loadAdMobBanner for a second decision. A request error or malformed JSON leaves both
     * views as they were.
     */
    private void loadBannerConfig() {
        BannerStatusRequest request = new BannerStatusRequest(this);
        request.setCallback((error, response) -> {
            if (error == null) {
                try {

                    if (response.getInt("status") == 1) {
                        adView.setVisibility(View.GONE);
                        customAdView.setVisibility(View.VISIBLE);
                        Glide.with(customAdView.getContext())
                                .load(R.drawable.ic_custom_banner_ads)
                                .into(customAdView);
                    } else {
                        customAdView.setVisibility(View.GONE);
                        adView.setVisibility(View.VISIBLE);
                        loadAdMobBanner();
                    }

                } catch (JSONException e) {

                }
            }
        });
        request.execute();
    }

    /**
     * Only a successful response with status 1 starts loadInterstitial. An error, any other
     * status, or a missing status field (caught as a JSONException) means no interstitial for this
     * activity instance.
     */
    private void loadInterstitialConfig() {
        AdStatusRequest request = new AdStatusRequest(this);
        request.setCallback((error, response) -> {
            try {
                if (error == null && response.getInt("status") == 1) {
                    loadInterstitial();
                }
            } catch (JSONException e) {

            }
        });
        request.execute();
    }

    /**
     * Loads no ad itself; it sends an InterstitialStatusRequest and uses the answer only to set
     * visibility. Status 1 with an AdSettings banner level above 0 shows the AdMob view. Status 1
     * with a level of 0 or below, any other status, or bad JSON hides both banners. A request
     * error changes nothing. The ad itself is requested separately by loadAdView.
     */
    private void loadAdMobBanner() {
        InterstitialStatusRequest request = new InterstitialStatusRequest(this);
        request.setCallback((error, response) -> {
            if (error == null) {
                try {
                    if (response.getInt("status") == 1) {
                        if (AdSettings.getBannerLevel(MainActivity.this) > 0) {
                            adView.setVisibility(View.VISIBLE);
                        } else {
                            adView.setVisibility(View.GONE);
                            customAdView.setVisibility(View.GONE);
                        }
                    } else {
                        adView.setVisibility(View.GONE);
                        customAdView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    adView.setVisibility(View.GONE);
                    customAdView.setVisibility(View.GONE);
                }


            }
        });
        request.execute();
    }

    /**
     * Runs createDefaultPlaylist inside one Realm transaction. Any failure, whether in getting the
     * Realm or in the transaction, is swallowed so startup continues.
     */
    private void ensureDefaultPlaylist() {
        try {
            Realm realm = RealmHelper.getInstance(this).getRealm();
            realm.executeTransaction(this::createDefaultPlaylist);
        } catch (Exception ex) {}
    }

    private void initMobileAds() {
        // The completion callback is empty, and the banner and interstitial requests are issued
        // right afterwards without waiting for it.
        MobileAds.initialize(this,
                initializationStatus -> {
                });
    }

    private void createDefaultPlaylist(Realm realm) {
        // Runs on every launch but adds a playlist only while the store holds none, so an empty
        // database gets exactly one default. Its id is the current time in milliseconds as a
        // string.
        if (realm.where(Playlist.class).findAll().size() == 0) {
            Playlist playlist = new Playlist();
            playlist.setId(String.valueOf(System.currentTimeMillis()));
            playlist.setName(getString(R.string.default_playlist_name));
            realm.copyToRealm(playlist);
        }
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // IMPORTANCE_LOW posts notifications without sound. Creating a channel with an id
                // that already exists does not add a second one, so calling this on each launch
                // keeps a single channel.
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // initAppState comes from the base class. An exception there is printed and onCreate
            // carries on.
            initAppState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Both banner views must be looked up before loadBannerConfig and loadAdView run further
        // down, because their callbacks dereference adView and customAdView.
        adView = findViewById(R.id.ad_view);

        try {
            // Subscribes to the push_notification topic, and any failure is ignored.
            FirebaseMessaging.getInstance()
                    .subscribeToTopic("push_notification");
        } catch (Exception e) {
        }
        customAdView = findViewById(R.id.custom_ads_view);
        TabLayout tabLayout = findViewById(R.id.tab);
        ViewPager viewPager = findViewById(R.id.viewPager);

        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new NewSongFragment(getString(R.string.new_song)));
        adapter.addFragment(new PopularSongFragment(getString(R.string.title_home_pupular_song)));
        adapter.addFragment(new OldSongFragment(getString(R.string.title_home_old_song)));
        adapter.addFragment(new RemixSongFragment(getString(R.string.title_home_remix_song)));
        adapter.addFragment(new WeddingSongFragment(getString(R.string.title_home_wedding_song)));
        adapter.addFragment(new RequestSongFragment(getString(R.string.title_home_request_song)));
        viewPager.setAdapter(adapter);
        // The limit equals the page count, six, so every tab's fragment stays alive and swiping
        // between tabs never destroys a list.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        // These calls start in this order, but their callbacks arrive whenever the responses do.
        // loadBannerConfig and loadAdView both change the same two views, and onAdLoaded checks
        // customAdView so that both banners are not shown.
        initMobileAds();
        loadBannerConfig();
        loadAdView();
        loadInterstitialConfig();
        createNotificationChannel();
        ensureDefaultPlaylist();
        // A tap on the custom banner opens a fixed store page through openUrl.
        customAdView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openUrl("https://play.google.com/store/apps/details?id=com.kh.picturedictionary&hl=en&gl=US");
            }
        });
    }

    private void loadAdView(){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // On failure the AdMob view is hidden, whatever the banner config requests
                // decided.
                Log.i(tag, error.getMessage());
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // The custom banner, once the server chose it, keeps the AdMob banner hidden.
                if (customAdView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_local_search, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // A show still pending from onAdLoaded is dropped with the screen.
        interstitialHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Search opens SearchMusicActivity with both filter extras set to 0, and playlist opens
        // PlaylistActivity. The superclass is still called for every item.
        if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchMusicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("filterId", 0);
            bundle.putInt("filterItemCheckedId", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.action_playlist) {
            startActivity(new Intent(this, PlaylistActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The AdView follows the activity lifecycle: it is paused here before super and resumed in
        // onResume after super.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent openLink = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles the VIEW intent. In that case
        // the tap does nothing instead of throwing ActivityNotFoundException.
        if (openLink.resolveActivity(getPackageManager()) != null) {
            startActivity(openLink);
        }
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the banner_ad_unit_init string resource.
        InterstitialAd.load(this, getString(R.string.banner_ad_unit_init), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (Debug.isDebuggerConnected())
                    Log.i(tag, loadAdError.getMessage());
                // Clears any ad kept from an earlier load.
                interstitialAd = null;

            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                if (Debug.isDebuggerConnected())
                    Log.i(tag, "onAdLoaded");

                // Show the interstitial once per app run, 20 seconds after it loaded
                interstitialHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!MyApp.getInstance().isAdsShown()) {
                            interstitialAd.show(MainActivity.this);
                            MyApp.getInstance().setAdsShown(true);
                        }
                    }
                }, 20000);
            }
        });
    }
}
