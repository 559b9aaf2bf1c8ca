// Stands in for the playlist-core player library: its list playlist manager (the obfuscated e.e.a.e.*
// manager), with readable names. It keeps the queue and fans changes out to listeners; the media work
// is handed to the app's subclass through the abstract hooks.
package media.player.core.playlist.manager;

import java.util.ArrayList;
import java.util.List;

import media.player.core.playlist.PlaybackState;
import media.player.core.playlist.event.MediaProgress;
import media.player.core.playlist.event.PlaylistItemChange;
import media.player.core.playlist.listener.PlaylistListener;
import media.player.core.playlist.listener.ProgressListener;

public abstract class PlaylistManager<I> {
    private final List<I> items = new ArrayList<>();
    private final List<PlaylistListener<I>> playlistListeners = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private int currentPosition = -1;
    private PlaybackState playbackState = PlaybackState.STOPPED;
    private MediaProgress progress;
    private boolean seeking;

    /** Plays the current item from playbackPosition (ms), or only loads it when startPaused. */
    protected abstract void onPlayItem(int playbackPosition, boolean startPaused);

    protected abstract void onPausePlay();

    protected abstract void onSeek(int position);

    protected abstract void onStop();

    public void play(List<I> list, int startPosition, int playbackPosition, boolean startPaused) {
        items.clear();
        items.addAll(list);
        moveTo(startPosition, playbackPosition, startPaused);
    }

    /** Makes position current, tells the listeners and plays it; an index off the list is ignored. */
    protected void moveTo(int position, int playbackPosition, boolean startPaused) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        currentPosition = position;
        progress = null;
        PlaylistItemChange<I> change = getCurrentItemChange();
        for (PlaylistListener<I> listener : new ArrayList<>(playlistListeners)) {
            listener.onPlaylistItemChanged(change.getCurrentItem(), change.hasNext(), change.hasPrevious());
        }
        onPlayItem(playbackPosition, startPaused);
    }

    public I getCurrentItem() {
        return currentPosition >= 0 && currentPosition < items.size() ? items.get(currentPosition) : null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean hasNext() {
        return currentPosition + 1 < items.size();
    }

    public boolean hasPrevious() {
        return currentPosition > 0;
    }

    public PlaylistItemChange<I> getCurrentItemChange() {
        return new PlaylistItemChange<>(getCurrentItem(), hasNext(), hasPrevious());
    }

    public PlaybackState getCurrentPlaybackState() {
        return playbackState;
    }

    public MediaProgress getCurrentProgress() {
        return progress;
    }

    public void invokeNext() {
        if (hasNext()) {
            moveTo(currentPosition + 1, 0, false);
        }
    }

    public void invokePrevious() {
        if (hasPrevious()) {
            moveTo(currentPosition - 1, 0, false);
        }
    }

    public void invokePausePlay() {
        onPausePlay();
    }

    /** Holds progress reports back until the seek ends. */
    public void invokeSeekStarted() {
        seeking = true;
    }

    public void invokeSeekEnded(int seekPosition) {
        seeking = false;
        onSeek(seekPosition);
    }

    /** The app keeps the shuffle mode itself; the library has nothing to reorder. */
    public void invokeShuffle() {
    }

    public void invokeStop() {
        onStop();
    }

    /** Called by the app's media side when the player's state changes. */
    public void updatePlaybackState(PlaybackState state) {
        playbackState = state;
        for (PlaylistListener<I> listener : new ArrayList<>(playlistListeners)) {
            listener.onPlaybackStateChanged(state);
        }
    }

    /** Called by the app's media side with the player's position. */
    public void updateProgress(MediaProgress mediaProgress) {
        progress = mediaProgress;
        if (seeking) {
            return;
        }
        for (ProgressListener listener : new ArrayList<>(progressListeners)) {
            listener.onProgressUpdated(mediaProgress);
        }
    }

    public void registerPlaylistListener(PlaylistListener<I> listener) {
        playlistListeners.add(listener);
    }

    public void unRegisterPlaylistListener(PlaylistListener<I> listener) {
        playlistListeners.remove(listener);
    }

    public void registerProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    public void unRegisterProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }
}
