/*
 * Lists the playlists kept by RealmHelper and lets the user create, open, rename or delete them.
 * onViewCreated wires the floating button, pull-to-refresh and the adapter's two item callbacks,
 * then fills the list with reloadPlaylists. That method clears the adapter and adds every playlist
 * from RealmHelper.getPlaylists, or shows the empty-state text when there are none. Creating a
 * playlist saves it and reloads the whole list. Deleting and renaming instead edit the adapter
 * directly inside a Realm transaction. All handlers share the playlistAdapter field.
 */
package com.kh.app.khmersongplayer.versionglobal.playlist

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kh.app.khmersongplayer.R
import com.kh.app.khmersongplayer.adapter.PlaylistAdapter
import com.kh.app.khmersongplayer.base.BaseFragment
import com.kh.app.khmersongplayer.decoration.DividerItemDecoration
import com.kh.app.khmersongplayer.database.RealmHelper
import com.kh.app.khmersongplayer.listener.ItemCallback
import com.kh.app.khmersongplayer.model.Playlist
import com.kh.app.khmersongplayer.ui.activity.PlaylistDetailActivity
import com.kh.app.khmersongplayer.utils.TypefaceSpan

class PlaylistFragment : BaseFragment() {
    companion object {
        /**
         * Takes no arguments, so every instance starts the same and all state comes from the
         * database.
         */
        fun newInstance(): PlaylistFragment {
            return PlaylistFragment()
        }
    }

    /**
     * Stays null until onViewCreated builds it. Later handlers dereference it with !!, so they
     * rely on the view having been created first.
     */
    private var playlistAdapter: PlaylistAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            showCreateDialog()
        }

        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            // The spinner is turned off before reloading because reloadPlaylists reads the store
            // in the same call and has nothing to wait for.
            view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            reloadPlaylists()
        }

        view.findViewById<RecyclerView>(R.id.recycler_playlist).addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        playlistAdapter = PlaylistAdapter(requireContext())
        playlistAdapter?.also { playlistAdapter ->
            view.findViewById<RecyclerView>(R.id.recycler_playlist).adapter = playlistAdapter
            // A tap opens the detail screen with the tapped playlist, passed as the nullable value
            // it was given.
            playlistAdapter.setOnItemClickListener(object : ItemCallback<Playlist> {
                override fun onItemSelected(item: Playlist?) {
                    PlaylistDetailActivity.start(requireActivity(), item)
                }
            })

            playlistAdapter.setOnItemOptionsListener(object : ItemCallback<Playlist> {
                override fun onItemSelected(item: Playlist?) {
                    // The options handler requires a non-null playlist, because !! throws on null
                    // before any dialog is built.
                    showPlaylistOptions(item!!)
                }
            })
        }

        reloadPlaylists()
    }

    private fun showPlaylistOptions(playlist: Playlist) {
        // The order matters: index 0 is handled as delete and index 1 as edit in the when below.
        val options = arrayOf("លុបចោល", "កែប្រែ")
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, options)
        val dialog = AlertDialog.Builder(requireContext())
                .setAdapter(adapter, { _, which ->
                    when (which) {
                        // The item is removed from the adapter first. The stored record is then
                        // found by id; if no record matches, findFirst()!! throws inside the
                        // transaction.
                        0 -> RealmHelper.getInstance(requireContext()).realm.executeTransaction({ realm ->
                            playlistAdapter!!.remove(playlist)
                            val toDelete = realm.where(Playlist::class.java).equalTo("id", playlist.id).findFirst()!!
                            toDelete.deleteFromRealm()
                        })
                        1 -> {
                            // The same layout as the create dialog is reused, filled with the
                            // current name and with the cursor placed after the last character.
                            val layout = LayoutInflater.from(requireContext()).inflate(R.layout.editplaylist_item, null)
                            val editText = layout.findViewById<EditText>(R.id.add_playlist)
                            editText.setText(playlist.name)
                            editText.setSelection(editText.text.length)
                            editText.isCursorVisible = true
                            val editDialog = AlertDialog.Builder(requireContext())
                                    .setTitle("កែប្រែបញ្ជីចំរៀង")
                                    .setView(layout)
                                    .setPositiveButton(android.R.string.ok, { _, _ ->
                                        RealmHelper.getInstance(requireContext()).realm.executeTransaction({ realm ->
                                            if (!TextUtils.isEmpty(editText.text)) {
                                                // This only runs when the text is not empty; an
                                                // empty field still closes the dialog but changes
                                                // nothing. The trim drops characters up to and
                                                // including space, so "  Rock " becomes "Rock".
                                                val target = realm.where(Playlist::class.java).equalTo("id", playlist.id).findFirst()!!
                                                target.name = editText.text.toString().trim { it <= ' ' }
                                                // The old adapter entry is swapped for the Realm
                                                // object whose name was just changed.
                                                playlistAdapter!!.update(playlist,
                                                        target)
                                            }
                                        })
                                    })
                                    .setNegativeButton(android.R.string.cancel, { dialog, _ ->
                                        dialog.dismiss()
                                    })
                                    .create()
                            editDialog.show()
                        }
                    }
                })
                .create()
        dialog.show()
    }

    private fun showCreateDialog() {
        val layout = LayoutInflater.from(requireContext()).inflate(R.layout.editplaylist_item, null)
        val editText = layout.findViewById<EditText>(R.id.add_playlist)

        val dialog = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.createplaylist_title))
                .setView(layout)
                .setPositiveButton(android.R.string.ok, { _, _ ->
                    if (!TextUtils.isEmpty(editText.text)) {
                        val playlist = Playlist()
                        // The id is the current time in milliseconds as text, so ids of later
                        // playlists are higher numbers.
                        playlist.id = System.currentTimeMillis().toString()
                        playlist.name = editText.text.toString().trim { it <= ' ' }
                        // After saving, the list is rebuilt from the database rather than having
                        // the new item appended.
                        RealmHelper.getInstance(requireContext()).addPlaylist(playlist)

                        // The font is loaded from assets on every create, and the span covers the
                        // whole success message.
                        val font = Typeface.createFromAsset(requireActivity().assets, "Battambang-Regular.ttf")
                        var content = SpannableString(getString(R.string.create_playlist_success))
                        content.setSpan(TypefaceSpan("", font), 0, content.length, 10)
                        Toast.makeText(requireContext(), content, Toast.LENGTH_SHORT).show()

                        reloadPlaylists()
                    }
                })
                .setNegativeButton(android.R.string.cancel, { dialog, _ ->
                    dialog.dismiss()
                })
                .create()
        dialog.show()
    }

    private fun reloadPlaylists() {
        // Clearing first keeps repeated reloads from adding the same playlists twice.
        playlistAdapter?.clear()
        (view?.findViewById<View>(R.id.empty_item) as TextView).visibility = View.GONE
        val playlists = RealmHelper.getInstance(requireContext()).getPlaylists()
        if (playlists.size > 0) {
            playlists.forEach { playlist -> playlistAdapter!!.add(playlist) }
        } else {
            (view?.findViewById<View>(R.id.empty_item) as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * This only calls the base class; all setup is done in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
