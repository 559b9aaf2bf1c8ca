/*
 * Shows a bottom sheet whose rows are the titles of ListUtils.getSongs(), copied when the sheet is
 * built, so songs added later don't appear. A tap calls the listener with the row's position,
 * which indexes that song list in the order it was read at construction.
 */
package com.kh.app.khmersongplayer.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/** A bottom sheet listing the titles of the play queue; a tap reports the row's position. */
public class BottomSheetPicker extends BottomSheetDialog {
    public interface OnSelectListener {
        void onSelect(View view, int position);
    }

    private final ListView list;

    public BottomSheetPicker(Context context) {
        super(context);
        List<String> titles = new ArrayList<>();
        for (Song song : ListUtils.getSongs()) {
            titles.add(song.getTitle());
        }
        list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        setContentView(list);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        // Replaces any earlier listener; the listener must not be null, since a tap calls it
        // directly.
        list.setOnItemClickListener((parent, view, position, id) -> listener.onSelect(view, position));
    }
}
