package com.kh.app.khmersongplayer.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.services.MediaService;
import com.kh.app.khmersongplayer.ui.activity.player.ModernPlayerActivity;
import com.kh.app.khmersongplayer.ui.fragment.FragmentHost;
import com.kh.app.khmersongplayer.utils.AppInitializer;
import com.kh.app.khmersongplayer.utils.ListUtils;

import java.util.List;

/**
 * Base of the app's screens: the toolbar as action bar with the screen's title, the close-music
 * action of the playing notification, and playing the current queue from an index or a list from
 * a tapped row.
 */
public abstract class BaseActivity extends AppCompatActivity implements FragmentHost {
    public static final String ACTION_CLOSE_MUSIC = "com.kh.app.khmersongfree.closemusic";

    /** The toolbar title, or null to keep the activity's own title. */
    protected String getToolbarTitle() {
        return null;
    }

    protected void handleIntent(Intent intent) {
        if (intent != null && ACTION_CLOSE_MUSIC.equals(intent.getAction())) {
            onCloseMusic();
        }
    }

    /** Stops the music service and the playback it holds. */
    protected void onCloseMusic() {
        stopService(new Intent(this, MediaService.class));
        MyApp.getInstance().getRepository().invokeStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every screen gets its toolbar as action bar before its onCreate goes on.
        setupToolbar();
    }

    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        String title = getToolbarTitle();
        if (title != null) {
            setTitle(title);
        }
    }

    /** Plays the current play queue (ListUtils) from index. */
    @Override
    public void playAt(int index) {
        MyApp.getInstance().getRepository().play(ListUtils.getSongs(), index, 0, false);
    }

    /** A row's tap: items become the play queue, played from song's row, and the player opens. */
    public void playFromRow(List<Song> items, Song song) {
        int index = items.indexOf(song);
        ListUtils.setPlayQueue(items, index);
        playAt(index);
        Intent intent = new Intent(this, ModernPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_INDEX", index);
        startActivity(intent);
    }

    protected void initAppState() {
        AppInitializer.initialize(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notification's close action may also start a screen that was not open.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
