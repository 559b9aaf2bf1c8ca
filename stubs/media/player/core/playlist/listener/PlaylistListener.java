// Stands in for the playlist-core player library: its playlist listener (obfuscated e.e.a.e.d.f_2).
package media.player.core.playlist.listener;

import media.player.core.playlist.PlaybackState;

public interface PlaylistListener<I> {
    boolean onPlaylistItemChanged(I currentItem, boolean hasNext, boolean hasPrevious);

    boolean onPlaybackStateChanged(PlaybackState playbackState);
}
