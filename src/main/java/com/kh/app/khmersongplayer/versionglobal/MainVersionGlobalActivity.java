/*
 * Runs the app's main screen: a tabbed pager with a toolbar, a server-controlled banner ad and a
 * timed interstitial ad. onCreate wires the pager and its tab listener first, then the toolbar
 * navigation, the notification channel, the banner status check and the interstitial load.
 * Selecting a tab moves the pager, records currentTab and currentFragment, and updates the title,
 * search button, navigation icon and banner for that page. The search button acts on whichever
 * fragment type currentFragment holds. currentTab is saved and restored through instance state and
 * applied again to the pager and tabs in onResume.
 */
package com.kh.app.khmersongplayer.versionglobal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.tabs.TabLayout;
import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.base.BaseFragment;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.request.ads.InterstitialStatusRequest;
import com.kh.app.khmersongplayer.services.MediaService;
import com.kh.app.khmersongplayer.ui.activity.SearchMusicActivity;
import com.kh.app.khmersongplayer.ui.activity.player.ModernPlayerActivity;
import com.kh.app.khmersongplayer.utils.AppInitializer;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.kh.app.khmersongplayer.versionglobal.playlist.PlaylistFragment;
import com.kh.app.khmersongplayer.ui.fragment.PopularSongFragment;
import com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter;
import com.khmermusicfree.api.http.ApiCallback;
import com.khmermusicfree.api.http.request.ApiRequest;
import com.khmermusicfree.api.util.NetworkUtil;
import com.khmermusicfree.api.view.CloneTabLayout;
import com.khmermusicfree.api.view.CloneViewPager;

import media.player.core.playlist.manager.PlaylistManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainVersionGlobalActivity extends BaseGlobalActivity {

    private static final int DELAY_TIME_MILLIS = 60000;
    private final String logTag = MainVersionGlobalActivity.class.getSimpleName();

    private CloneTabLayout tabLayout;
    private BaseFragment currentFragment;
    private MainPagerAdapter pagerAdapter;
    /**
     * Set by the first back press and cleared by a task posted three seconds later; while it is
     * true, the next back press goes to the default handling.
     */
    private boolean exitPending;
    /**
     * Index of the selected tab. The tab listener and onRestoreInstanceState write it, it is saved
     * under "curr_index", and onResume applies it again.
     */
    private int currentTab;
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field, unlike the one-off handlers elsewhere, so that onDestroy can remove any
     * pending interstitial check from it.
     */
    private final Handler interstitialHandler = new Handler(Looper.getMainLooper());
    /**
     * Attached in loadBannerAd; it shows the banner view once a banner load succeeds.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            setBannerVisible(true);
        }
    };

    /**
     * Runs three seconds after the first back press and only closes the exit window.
     */
    private static void clearExitFlag(MainVersionGlobalActivity activity) {
        activity.exitPending = false;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, so older versions create nothing. Running
        // this on every onCreate is harmless because creating a channel with an existing id only
        // updates its name, and IMPORTANCE_LOW keeps the channel silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(
                        new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                );
            }
        }
    }

    /**
     * Called only from checkAdStatus, when the server status is 1 and a network is present. It
     * starts a banner request, and adListener makes the view visible when an ad arrives.
     */
    private void loadBannerAd() {
        ((AdView) findViewById(R.id.ad_view)).loadAd(new AdRequest.Builder().build());
        ((AdView) findViewById(R.id.ad_view)).setAdListener(adListener);
    }

    /**
     * true shows the now-playing icon, whose click listener from setupNavigation opens the player.
     * false removes the icon, which leaves nothing to tap.
     */
    private void updateNavigationIcon(boolean visible) {
        if (visible) {
            ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_music_playing_white);
        } else {
            ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(null);
        }
    }

    /**
     * The offscreen limit equals the page count, so every page stays attached while tabs are
     * switched. currentFragment starts as page 0 to match the first tab. A failure is only printed
     * and may leave pagerAdapter or currentFragment unset.
     */
    private void setupViewPager() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            pagerAdapter = new MainPagerAdapter(fm);
            ((CloneViewPager) findViewById(R.id.viewPager)).setAdapter(pagerAdapter);
            currentFragment = pagerAdapter.getFragmentAt(0);
            ((CloneViewPager) findViewById(R.id.viewPager)).setOffscreenPageLimit(pagerAdapter.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleInterstitial() {
        // The interstitial check runs 60 s (DELAY_TIME_MILLIS) after the ad loads, on the main
        // thread, unless onDestroy removes it first.
        interstitialHandler.postDelayed(() -> showInterstitialIfReady(this), DELAY_TIME_MILLIS);
    }

    /**
     * Conditions are checked when the task fires, not when it was scheduled. The ad must still be
     * loaded and not invalidated, and the app-wide isAdsShown flag must be false; otherwise the
     * show is skipped without notice.
     */
    private static void showInterstitialIfReady(MainVersionGlobalActivity activity) {
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded() && !activity.interstitialAd.isAdInvalidated() && !MyApp.getInstance().isAdsShown()) {
            activity.interstitialAd.show();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden banner takes no layout space.
     */
    private void setBannerVisible(boolean visible) {
        findViewById(R.id.ad_view).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The server decides whether the banner is shown; it is hidden otherwise.
    private void checkAdStatus() {
        ApiRequest<JSONObject> request = new InterstitialStatusRequest(this);
        request.setCallback(new ApiCallback<JSONObject>() {
            @Override
            public void onResponse(Exception e, JSONObject data) {
                if (e == null) {
                    try {
                        // Only status 1 with getConnectivityStatus above 0 loads the banner; any other
                        // status, or no network, hides it. A request error or a missing "status"
                        // key leaves the banner as the layout set it.
                        if (data.getInt("status") == 1) {
                            // A connectivity status of 0 counts as no network.
                            if (NetworkUtil.getConnectivityStatus(MainVersionGlobalActivity.this) > 0) {
                                loadBannerAd();
                                return;
                            }
                        }
                        findViewById(R.id.ad_view).setVisibility(View.GONE);
                    } catch (JSONException ignored) {}
                }
            }
        });
        request.execute();
    }

    /**
     * Page 0 sets its title, search button, icon and banner at once. Pages 1 and up post the same
     * kind of update 100 ms later on the main looper. For example, selecting tab 2 shows the
     * playlist title, hides search and the banner, and keeps the player icon. Any position above 3
     * goes to the default branch.
     */
    private void showPageTitle(int position) {
        switch (position) {
            case 0:
                ((AppCompatTextView) findViewById(R.id.titleText)).setText(getString(R.string.title_music_list));
                findViewById(R.id.searchButton).setVisibility(View.VISIBLE);
                updateNavigationIcon(true);
                setBannerVisible(true);
                break;
            case 1:
                new Handler(Looper.getMainLooper()).postDelayed(() -> showPopularTitle(this), 100);
                break;
            case 2:
                new Handler(Looper.getMainLooper()).postDelayed(() -> showPlaylistTitle(this), 100);
                break;
            case 3:
                new Handler(Looper.getMainLooper()).postDelayed(() -> showMoreTitle(this), 100);
                break;
            default:
                new Handler(Looper.getMainLooper()).postDelayed(() -> showMoreTitleAlt(this), 100);
        }
    }

    /**
     * Same settings as page 0 apart from the title: search, player icon and banner are all shown.
     */
    private static void showPopularTitle(MainVersionGlobalActivity activity) {
        ((AppCompatTextView) activity.findViewById(R.id.titleText)).setText(activity.getString(R.string.title_home_popular));
        activity.findViewById(R.id.searchButton).setVisibility(View.VISIBLE);
        activity.updateNavigationIcon(true);
        activity.setBannerVisible(true);
    }

    /**
     * Hides both search and the banner but keeps the player icon, so the player stays reachable
     * from this page.
     */
    private static void showPlaylistTitle(MainVersionGlobalActivity activity) {
        ((AppCompatTextView) activity.findViewById(R.id.titleText)).setText(activity.getString(R.string.title_playlist));
        activity.findViewById(R.id.searchButton).setVisibility(View.GONE);
        activity.updateNavigationIcon(true);
        activity.setBannerVisible(false);
    }

    /**
     * Hides search, the player icon and the banner; the title text itself stays visible.
     */
    private static void showMoreTitle(MainVersionGlobalActivity activity) {
        activity.findViewById(R.id.searchButton).setVisibility(View.GONE);
        ((AppCompatTextView) activity.findViewById(R.id.titleText)).setText(activity.getString(R.string.title_menu_more));
        activity.updateNavigationIcon(false);
        activity.setBannerVisible(false);
    }

    /**
     * Used for positions above 3 and has the same effect as showMoreTitle.
     */
    private static void showMoreTitleAlt(MainVersionGlobalActivity activity) {
        activity.findViewById(R.id.searchButton).setVisibility(View.GONE);
        ((AppCompatTextView) activity.findViewById(R.id.titleText)).setText(activity.getString(R.string.title_menu_more));
        activity.updateNavigationIcon(false);
        activity.setBannerVisible(false);
    }

    /**
     * Toggles the search button and the title text together, so after this call they are either
     * both shown or both hidden.
     */
    private void setSearchVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        findViewById(R.id.searchButton).setVisibility(visibility);
        findViewById(R.id.titleText).setVisibility(visibility);
    }

    /**
     * Sets up the ad SDK by hand and then starts loading. Only onAdLoaded schedules a show, so a
     * failed load just logs through onError and no interstitial appears.
     */
    private void initInterstitialAd() {
        FacebookSdk.setAutoInitEnabled(false);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Each successful load schedules exactly one readiness check, 60 s later.
                scheduleInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };
        if (interstitialAd != null) {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        }
    }

    private void setupNavigation() {
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_music_playing_white);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> openPlayerFromNavigation(this, view));
    }

    // Opens the player only while a song is loaded and the media service is running.
    private static void openPlayerFromNavigation(MainVersionGlobalActivity activity, View view) {
        try {
            if (ListUtils.currentList != null) {
                PlaylistManager manager = MyApp.getInstance().getRepository();
                // Needs both a current item in the app-wide repository and a running MediaService;
                // if either is missing, the tap does nothing.
                if ((manager == null ? null : (Song) manager.getCurrentItem()) != null && MediaService.instance != null) {
                    Intent intent = new Intent(activity, ModernPlayerActivity.class);
                    // CLEAR_TOP brings back an existing player instance in the task by closing the
                    // activities above it, instead of adding another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PlaylistManager activityManager = activity.getPlaylistManager();
                    // The index comes from this activity's own playlist manager, not the
                    // repository checked above. When that manager is null, the extra is stored as
                    // a null Integer.
                    intent.putExtra("EXTRA_INDEX", activityManager != null ? Integer.valueOf(activityManager.getCurrentPosition()) : null);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pager is built first, so pagerAdapter exists before any tab selection calls
     * getFragmentAt.
     */
    private void setupTabs() {
        setupViewPager();
        ((CloneTabLayout) findViewById(R.id.tab)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager, currentTab and currentFragment in step with the chosen tab;
                // onSearchClicked depends on the type of currentFragment.
                currentTab = tab.getPosition();
                ((CloneViewPager) findViewById(R.id.viewPager)).setCurrentItem(currentTab);
                currentFragment = pagerAdapter.getFragmentAt(tab.getPosition());
                showPageTitle(currentTab);
            }
        });
        findViewById(R.id.searchButton).setOnClickListener(view -> onSearchClicked(this, view));
    }

    /**
     * Branches on the runtime type of currentFragment. The song list and popular pages open search
     * and keep search and title visible. The playlist page hides search, title and the player
     * icon. Any other page only shows search and title.
     */
    private static void onSearchClicked(MainVersionGlobalActivity activity, View view) {
        if (activity.currentFragment instanceof SongListPresenter) {
            activity.startActivity(new Intent(activity, SearchMusicActivity.class));
            activity.setSearchVisible(true);
        } else if (activity.currentFragment instanceof PopularSongFragment) {
            activity.startActivity(new Intent(activity, SearchMusicActivity.class));
            activity.setSearchVisible(true);
        } else if (activity.currentFragment instanceof PlaylistFragment) {
            activity.setSearchVisible(false);
            activity.updateNavigationIcon(false);
        } else {
            activity.setSearchVisible(true);
        }
    }

    // A second back press within three seconds closes the app.
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            exitPending = true;
            // The reset is posted on a fresh main-looper handler, not on interstitialHandler, so
            // onDestroy does not cancel it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> clearExitFlag(this), 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_version_global);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(null);
        setupTabs();
        // Fetched after setupTabs has attached its listener; the listener itself looks up views by
        // id and does not use this field.
        tabLayout = findViewById(R.id.tab);
        setupNavigation();
        createNotificationChannel();
        // The banner's visibility depends on this server response and has nothing to do with the
        // interstitial that is set up afterwards.
        checkAdStatus();
        ((AppCompatTextView) findViewById(R.id.titleText)).setText(getString(R.string.title_music_list));
        AppInitializer.initialize(this);
        initInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: destroy the banner, cancel any scheduled interstitial check,
        // destroy the interstitial, then call the superclass.
        BaseAdView adView = findViewById(R.id.ad_view);
        if (adView != null) {
            adView.destroy();
        }
        // A pending interstitial show is dropped with the ad.
        interstitialHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BaseAdView adView = findViewById(R.id.ad_view);
        if (adView != null) {
            // Paired with resume in onResume, so the banner only does work while the activity is
            // in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored index is only stored here. onResume runs after restore and applies it to
        // the pager and tabs.
        currentTab = savedInstanceState.getInt("curr_index");
    }

    @Override
    protected void onResume() {
        super.onResume();
        CloneViewPager pager = findViewById(R.id.viewPager);
        if (pager != null) {
            pager.setCurrentItem(currentTab);
        }
        TabLayout tabs = findViewById(R.id.tab);
        if (tabs != null) {
            // getTabAt returns null for an index past the last tab, and then only the pager move
            // applies. If the tab is not already selected, select fires onTabSelected, which sets
            // the title and banner for that page again.
            TabLayout.Tab tab = tabs.getTabAt(currentTab);
            if (tab != null) {
                tab.select();
            }
        }
        BaseAdView adView = findViewById(R.id.ad_view);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("curr_index", currentTab);
        super.onSaveInstanceState(outState);
    }
}
