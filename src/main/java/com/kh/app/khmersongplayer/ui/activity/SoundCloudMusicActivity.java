/*
 * Hosts three song-list pages (English, Korean, Thai) as swipeable tabs, plus a banner ad.
 * onCreate builds the pages into a pager adapter, ties the tab strip to the pager and starts the
 * ad load. The ad view is then paused, resumed and destroyed in step with the activity lifecycle.
 * The search menu item opens a separate search screen instead of filtering here.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.common.HomePagerAdapter;
import com.kh.app.khmersongplayer.databinding.SoundCloudBinding;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.EnglishSongFragment;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.ThaiSongFragment;

public class SoundCloudMusicActivity extends BaseActivity {
    /**
     * Log tag used when an ad fails to load.
     */
    private final String TAG = SoundCloudMusicActivity.class.getSimpleName();
    private AdView adView;

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.soundcloud_song);
    }

    /**
     * Runs the base handling first, then calls onCloseMusic only for the close-music action; an
     * intent with no action stops here, and any exception is swallowed.
     */
    @Override
    protected void handleIntent(Intent intent) {
        try {
            super.handleIntent(intent);
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.kh.app.khmersongfree.closemusic")) {
                onCloseMusic();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SoundCloudBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sound_cloud_music);

        try {
            setupToolbar();
        } catch (Exception ignored) {
        }

        // do setup tab layout
        ViewPager viewPager = binding.viewPager;
        TabLayout tabLayout = binding.tabLayout;
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());

        // Pages appear in the order they are added (English, Korean, then Thai), and each fragment
        // is created with its own title string.
        homePagerAdapter.addFragment(EnglishSongFragment.newInstance(getString(R.string.title_sound_cloud_english_song)));
        homePagerAdapter.addFragment(KoreanSongFragment.newInstance(getString(R.string.title_sound_cloud_korea_song)));
        homePagerAdapter.addFragment(ThaiSongFragment.newInstance(getString(R.string.title_sound_cloud_thai_song)));

        viewPager.setAdapter(homePagerAdapter);
        // An offscreen limit equal to the page count (three) keeps every tab's fragment alive, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(homePagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        // The ad view is looked up directly rather than through the binding; setupAdView needs it
        // to be non-null.
        adView = findViewById(R.id.ad_view);
        setupAdView();
    }

    /**
     * The ad view keeps its laid-out visibility until the first result: a failed load hides it, a
     * successful load shows it, and the other callbacks do nothing.
     */
    private void setupAdView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.i(TAG, error.getMessage());
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_local_search, menu);

        // Returns true without calling the base method so that the inflated search item is shown.
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the base teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens SearchMusicActivity with filterId and filterItemCheckedId both set to 1,
        // and the item is still passed on to the base class.
        if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, SearchMusicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("filterId", 1);
            bundle.putInt("filterItemCheckedId", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /** Called when leaving the activity */
    @Override
    protected void onPause() {
        // The ad is paused before the base pause runs.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        super.onResume();
        // The ad resumes only after the base resume, the reverse of the order used in onPause.
        if (adView != null) {
            adView.resume();
        }
    }
}
