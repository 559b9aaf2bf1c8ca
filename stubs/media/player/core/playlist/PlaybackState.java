// Stands in for the playlist-core player library: its playback state enum (obfuscated e.e.a.e.f.b_2.b_3).
package media.player.core.playlist;

public enum PlaybackState {
    RETRIEVING, PREPARING, PLAYING, PAUSED, SEEKING, STOPPED, ERROR
}
