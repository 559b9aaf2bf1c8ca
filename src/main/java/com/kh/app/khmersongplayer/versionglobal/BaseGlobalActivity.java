package com.kh.app.khmersongplayer.versionglobal;

import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;

import media.player.core.playlist.manager.PlaylistManager;

/** Base of the global home: a BaseActivity that also hands out the app's player. */
public abstract class BaseGlobalActivity extends BaseActivity {
    public PlaylistManager getPlaylistManager() {
        return MyApp.getInstance().getRepository();
    }

    /** The global home keeps its toolbar plain: its page titles go to its own title view. */
    @Override
    protected void setupToolbar() {
    }
}
