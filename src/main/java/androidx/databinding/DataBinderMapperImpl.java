/*
 * Turns a layout resource id into the binding object for an inflated view. Each known layout is
 * matched in a switch, and its binding class is built from the component and the root view. Some
 * layout names differ from their class names, so the switch, not the name, decides the class.
 */
package androidx.databinding;

import android.view.View;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.databinding.*;

/**
 * Maps each of the app's binding layouts to its binding class, as the generated mapper would.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The view must be the one inflated from layoutId, because each binding casts the views it
        // finds to that layout's types.
        switch (layoutId) {
            case R.layout.fragment_song_list:
                return new FragmentSongListBindingImpl(component, view);
            case R.layout.fragment_korean_global_song:
                return new SongListBindingImpl(component, view);
            case R.layout.fragment_english_global_song:
                return new EnglishGlobalSongBindingImpl(component, view);
            case R.layout.activity_local_track:
                return new LocalTrackBindingImpl(component, view);
            case R.layout.activity_music_list:
                return new MusicListBindingImpl(component, view);
            case R.layout.activity_playlist_detail:
                return new PlaylistDetailBindingImpl(component, view);
            case R.layout.activity_production:
                return new ProductionBindingImpl(component, view);
            case R.layout.activity_radio:
                return new RadioBindingImpl(component, view);
            case R.layout.activity_singer:
                return new SingerBindingImpl(component, view);
            case R.layout.activity_sound_cloud_music:
                return new SoundCloudBindingImpl(component, view);
            case R.layout.item_binding_song:
            case R.layout.item_binding_radio:
                // The radio row has the song row's views and bindings.
                return new ItemBindingSongBindingImpl(component, view);
            case R.layout.item_binding_local_song:
                return new ItemBindingLocalSongBindingImpl(component, view);
        }
        // Unlisted ids, 0 included, end here with null, so callers must check for it.
        return null;
    }
}
