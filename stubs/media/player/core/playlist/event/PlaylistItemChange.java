// Stands in for the playlist-core player library: its item-change event.
package media.player.core.playlist.event;

public class PlaylistItemChange<I> {
    private final I currentItem;
    private final boolean hasNext;
    private final boolean hasPrevious;

    public PlaylistItemChange(I currentItem, boolean hasNext, boolean hasPrevious) {
        this.currentItem = currentItem;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }

    public I getCurrentItem() {
        return currentItem;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public boolean hasPrevious() {
        return hasPrevious;
    }
}
