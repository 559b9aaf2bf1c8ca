/*
 * Lists the user's saved playlists from the Realm store and lets them create, rename, delete or
 * open one. onCreate wires the add button, pull-to-refresh and the adapter's tap and options
 * callbacks, then calls loadPlaylists, which rebuilds the adapter from RealmHelper and toggles the
 * empty view. Creating a playlist writes it through RealmHelper and then reloads the whole list.
 * Deleting or renaming changes the adapter row directly inside a Realm transaction, with no
 * reload. playlistAdapter and emptyView are assigned in onCreate, so they must exist before any
 * dialog callback or loadPlaylists runs.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.adapter.PlaylistAdapter;
import com.kh.app.khmersongplayer.database.RealmHelper;
import com.kh.app.khmersongplayer.decoration.DividerItemDecoration;
import com.kh.app.khmersongplayer.listener.ItemCallback;
import com.kh.app.khmersongplayer.model.Playlist;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.utils.TypefaceSpan;

import io.realm.RealmResults;

public class PlaylistActivity extends BaseActivity {

    /**
     * Holds the rows on screen. Only loadPlaylists fills it, and the options dialog edits single
     * rows in place.
     */
    private PlaylistAdapter playlistAdapter;

    /**
     * Hidden at the start of every reload and shown again when the store returns no playlists.
     */
    private TextView emptyView;

    /**
     * Asks for a name in an inflated editplaylist_item layout. On OK with a non-empty field it
     * saves a new Playlist, shows a success toast in the bundled font and reloads the list. Cancel
     * only dismisses the dialog.
     */
    private void showCreatePlaylistDialog() {
        View dialogLayout;
        final EditText input;

        dialogLayout = LayoutInflater.from(this).inflate(R.layout.editplaylist_item, null);

        input = dialogLayout.findViewById(R.id.add_playlist);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.createplaylist_title))
                .setView(dialogLayout).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // An empty field saves nothing, but the dialog still closes because the button was
                // pressed.
                if (!TextUtils.isEmpty(input.getText())) {
                    Playlist playlist = new Playlist();
                    // The id is the current time in milliseconds as text. The delete and rename
                    // paths later use this value to find the record through the "id" field.
                    playlist.setId(String.valueOf(System.currentTimeMillis()));
                    playlist.setName(input.getText().toString().trim());
                    RealmHelper.getInstance(PlaylistActivity.this).addPlaylist(playlist);

                    // Create a new Typeface from the asset folder
                    Typeface typeface = Typeface.createFromAsset(getAssets(),
                            "Battambang-Regular.ttf");

                    // Wrapped in a SpannableString so a span can apply the loaded typeface across
                    // the whole message, from 0 to its length.
                    SpannableString spannableString = new SpannableString(getString(R.string.create_playlist_success));

                    spannableString.setSpan(new TypefaceSpan("", typeface),
                            0,  // The start value
                            spannableString.length(), // The end value
                            10);

                    Toast.makeText(PlaylistActivity.this,spannableString,Toast.LENGTH_SHORT).show();
                    // A reload is needed because addPlaylist writes only to the store, not to the
                    // adapter, so the new playlist would not appear otherwise.
                    loadPlaylists();
                }
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * Offers two choices for one playlist: index 0 deletes it and index 1 opens a rename dialog.
     * Both edits run in a transaction on the Realm instance that RealmHelper provides.
     */
    private void showPlaylistOptionsDialog(final Playlist playlist) {
        String[] list = new String[]{"លុបចោល", "កែប្រែ"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, list);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setAdapter
                (adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Removes the adapter row and deletes the stored record, found by
                                // id, in the same transaction.
                                RealmHelper.getInstance(PlaylistActivity.this).getRealm().executeTransaction(realm -> {
                                    playlistAdapter.remove(playlist);
                                    realm.where(Playlist.class).equalTo("id", playlist.getId()).findFirst().deleteFromRealm();
                                });
                                // With the last one gone, the empty view shows again.
                                if (playlistAdapter.getItemCount() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 1:
                                // Reuses the create dialog's layout, filled in with the current
                                // name.
                                View dialogLayout = LayoutInflater.from(PlaylistActivity.this).inflate(R.layout.editplaylist_item, null);
                                final EditText text = dialogLayout.findViewById(R.id.add_playlist);
                                text.setText(playlist.getName());

                                // Puts the cursor after the last character. For example, a name of
                                // length 5 places it at 5, so typing appends.
                                text.setSelection(text.getText().length());
                                text.setCursorVisible(true);

                                AlertDialog.Builder builder = new AlertDialog.Builder(PlaylistActivity.this);
                                builder.setTitle("កែប្រែបញ្ជីចំរៀង")
                                        .setView(dialogLayout).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The emptiness check runs inside the transaction, so an
                                        // empty field commits a transaction that changes nothing
                                        // and the old name stays.
                                        RealmHelper.getInstance(PlaylistActivity.this).getRealm().executeTransaction(realm -> {
                                            if (!TextUtils.isEmpty(text.getText())) {
                                                Playlist target = realm.where(Playlist.class).equalTo("id", playlist.getId()).findFirst();
                                                target.setName(text.getText().toString().trim());
                                                // The adapter swaps the row's old object for the
                                                // managed record that was just renamed, so the list
                                                // shows the new name without a reload.
                                                playlistAdapter.update(playlist, target);
                                            }
                                        });
                                    }
                                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                                break;
                        }

                    }
                });

        alertDialog.create().show();
    }

    @Override
    protected String getToolbarTitle() {
        // Gives no toolbar title; onCreate sets the screen title through setTitle instead.
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {
        try {
            super.handleIntent(intent);
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("com.kh.app.khmersongfree.closemusic")) {
                onCloseMusic();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getResources().getString(R.string.playlist));

        emptyView = findViewById(R.id.empty_item);

        final FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreatePlaylistDialog();
            }
        });
        // Lookup the swipe containers
        final SwipeRefreshLayout refreshLayout = findViewById(R.id.swipeRefresh);
        // Setup refresh listener which triggers new data loading
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once, then rebuilds the list within this same call.
                refreshLayout.setRefreshing(false);
                loadPlaylists();
            }
        });

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        RecyclerView recyclerView = findViewById(R.id.recycler_playlist);
        recyclerView.addItemDecoration(dividerDecoration);
        playlistAdapter = new PlaylistAdapter(this);
        recyclerView.setAdapter(playlistAdapter);

        // Tapping a row opens the detail screen, which receives the playlist through
        // PlaylistDetailActivity.start.
        playlistAdapter.setOnItemClickListener(new ItemCallback<Playlist>() {
            @Override
            public void onItemSelected(Playlist item) {
                PlaylistDetailActivity.start(PlaylistActivity.this, item);
            }
        });

        playlistAdapter.setOnItemOptionsListener(new ItemCallback<Playlist>() {
            @Override
            public void onItemSelected(Playlist item) {
                showPlaylistOptionsDialog(item);
            }
        });

        // The first load runs only after the adapter and its callbacks are in place.
        loadPlaylists();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back, and the base class still handles the item afterwards.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the adapter and hides the empty view, then appends every stored playlist in result
     * order. The empty view comes back only when the store has none.
     */
    private void loadPlaylists() {
        playlistAdapter.clear();
        emptyView.setVisibility(View.GONE);
        RealmResults<Playlist> playlists = RealmHelper.getInstance(this).getPlaylists();
        if (playlists.size() > 0) {
            for (Playlist playlist : playlists) {
                playlistAdapter.add(playlist);
            }
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
