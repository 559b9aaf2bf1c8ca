// Stands in for the playlist-core player library: its progress listener (obfuscated e.e.a.e.d.g_2).
package media.player.core.playlist.listener;

import media.player.core.playlist.event.MediaProgress;

public interface ProgressListener {
    boolean onProgressUpdated(MediaProgress progress);
}
