// Stands in for the playlist-core player library: its progress event (obfuscated e.e.a.e.b.a).
package media.player.core.playlist.event;

public class MediaProgress {
    private final long position;
    private final float bufferPercentFloat;
    private final long duration;

    /** Position and duration in milliseconds; the buffered part as a fraction 0..1. */
    public MediaProgress(long position, float bufferPercentFloat, long duration) {
        this.position = position;
        this.bufferPercentFloat = bufferPercentFloat;
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    public float getBufferPercentFloat() {
        return bufferPercentFloat;
    }

    public long getDuration() {
        return duration;
    }
}
