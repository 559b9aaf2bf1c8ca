/*
 * Shows the global home's more page as a ListView built in code, with no layout file. The title is
 * set on attach from a string resource, and the row labels are read in onCreateView. A tap starts
 * the activity at the same index of SCREENS, so the label array and SCREENS must keep the same
 * order and length.
 */
package com.kh.app.khmersongplayer.versionglobal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.base.BaseFragment;
import com.kh.app.khmersongplayer.ui.activity.ProductionActivity;
import com.kh.app.khmersongplayer.ui.activity.RadioActivity;
import com.kh.app.khmersongplayer.ui.activity.SingerActivity;
import com.kh.app.khmersongplayer.ui.activity.SoundCloudMusicActivity;

/** The global home's "more" page: a list opening singers, productions, radio and SoundCloud songs. */
public class MoreFragment extends BaseFragment {
    /**
     * Indexed by list position: for example, position 2 opens RadioActivity.
     */
    private static final Class<?>[] SCREENS = {
            SingerActivity.class, ProductionActivity.class, RadioActivity.class, SoundCloudMusicActivity.class};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(context.getString(R.string.title_menu_more));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.singer), getString(R.string.production),
                getString(R.string.khmer_radio), getString(R.string.soundcloud_song)}));
        // Both arrays hold four entries, so every position maps to a screen; a longer label array
        // would throw ArrayIndexOutOfBoundsException.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(requireContext(), SCREENS[position])));
        return list;
    }
}
