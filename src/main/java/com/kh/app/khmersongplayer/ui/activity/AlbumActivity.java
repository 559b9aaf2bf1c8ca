/*
 * Shows the songs of one production fetched from the server. start passes the production's id and
 * name as the extras Id and Name. onCreate wires the list's item factory, the row tap and the menu
 * callback around one SongAdapter, then requests the production's songs and appends each to the
 * adapter as it arrives.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory;
import com.kh.app.khmersongplayer.dialog.SongMenuDialog;
import com.kh.app.khmersongplayer.model.Production;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.kh.app.khmersongplayer.request.song.SongListRequest;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.khmermusicfree.api.binding.adapter.BindingAdapters;

/**
 * The songs of one production, titled with its name. A row plays the list from it and opens the
 * player; a row's menu button opens the song menu.
 */
public class AlbumActivity extends BaseActivity {
    private final SongAdapter adapter = new SongAdapter();

    /**
     * The extra keys must match those read in getToolbarTitle and onCreate.
     */
    public static void start(Activity activity, Production production) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("Id", production.getId());
        intent.putExtra("Name", production.getName());
        activity.startActivity(intent);
    }

    @Override
    protected String getToolbarTitle() {
        // Called while BaseActivity's setContentView sets up the toolbar, so the title comes from
        // the intent before the list is built.
        return getIntent().getStringExtra("Name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        RecyclerView list = findViewById(R.id.recycler_album);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's own listener serves each row's menu, while the BindingAdapters listener
        // below serves a tap on the whole row.
        adapter.setOnItemClickListener((song, view) -> new SongMenuDialog(this).show(song));
        BindingAdapters.setItemFactory(list, new LayoutItemFactory(2, R.layout.item_binding_song));
        // The tapped song is located in adapter.items, so the queue becomes the whole album played
        // from that row.
        BindingAdapters.setOnItemClick(list, (song, view) -> playFromRow(adapter.items, song));
        BindingAdapters.setItems(list, adapter.items);

        SongListRequest request = new SongListRequest(this);
        request.setProductionId(getIntent().getStringExtra("Id"));
        request.setCallback((error, response) -> {
            // The error check in the loop condition means a failed request adds nothing and shows
            // no message.
            for (int i = 0; error == null && i < response.length(); i++) {
                adapter.add(new Song(response.optJSONObject(i)));
            }
        });
        request.execute();
    }
}
