package com.kh.app.khmersongplayer;

/**
 * View ids under the names the screens use, each equal to the R.id of that view in its layout.
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int adView = R.id.ad_view;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int progressBar = R.id.progressbar;
    public static final int viewPager = R.id.viewPager;
    public static final int tabLayout = R.id.tab;
    public static final int emptyText = R.id.empty_item;
    public static final int addButton = R.id.fab;
    public static final int recyclerView = R.id.recycler_playlist;
    public static final int titleText = R.id.titleText;
    public static final int searchButton = R.id.searchButton;
    public static final int artistText = R.id.artistText;
    public static final int coverImage = R.id.coverImage;
    public static final int durationText = R.id.durationText;
    public static final int loadingProgress = R.id.loadingProgress;
    public static final int menuButton = R.id.menuButton;
    public static final int nextButton = R.id.nextButton;
    public static final int playPauseButton = R.id.playPauseButton;
    public static final int positionText = R.id.positionText;
    public static final int previousButton = R.id.previousButton;
    public static final int repeatButton = R.id.repeatButton;
    public static final int seekBar = R.id.seekBar;
    public static final int shuffleButton = R.id.shuffleButton;
    public static final int songCover = R.id.songCover;
    public static final int songListButton = R.id.songListButton;
    public static final int timerButton = R.id.timerButton;
    public static final int trackCountText = R.id.trackCountText;

    private ViewIds() {
    }
}
