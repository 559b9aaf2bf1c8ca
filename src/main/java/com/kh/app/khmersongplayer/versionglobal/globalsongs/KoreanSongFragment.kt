/*
 * Shows a paged list of streamable songs searched by the query property, 25 per page, and
 * subclasses can override query to search for other words. onCreateView inflates the binding, then
 * onViewCreated builds the adapter, resets paging and loads the first page. Swipe-to-refresh and
 * the endless scroll listener call loadSongs, which checks connectivity before fetchSongs sends
 * the request. fetchSongs shows the progress bar on every load and turns each streamable result
 * into the JSON that Song reads. Play clicks pass the list to the play queue, the host and the
 * player activity, and option clicks open a song menu.
 */
package com.kh.app.khmersongplayer.versionglobal.globalsongs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.kh.app.khmersongplayer.MyApp
import com.kh.app.khmersongplayer.R
import com.kh.app.khmersongplayer.base.BaseFragment
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory
import com.kh.app.khmersongplayer.databinding.KoreanGlobalSongBinding
import com.kh.app.khmersongplayer.dialog.SongMenuDialog
import com.khmermusicfree.api.http.request.ApiRequest
import com.khmermusicfree.api.request.ResponseCallback
import com.kh.app.khmersongplayer.services.search.SongSearchRequest
import com.kh.app.khmersongplayer.model.Song
import com.kh.app.khmersongplayer.model.SongAdapter
import com.kh.app.khmersongplayer.ui.activity.player.ModernPlayerActivity
import com.kh.app.khmersongplayer.ui.fragment.FragmentHost
import com.kh.app.khmersongplayer.utils.ListUtils
import com.khmermusicfree.api.binding.factory.ItemFactory
import com.khmermusicfree.api.binding.value.ObservableValue
import com.khmermusicfree.api.ui.listener.EndlessScrollListener
import com.khmermusicfree.api.binding.item.PlayerItem
import com.khmermusicfree.api.util.NetworkUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class KoreanSongFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; the !! reads after it rely on that order.
     */
    private var binding: KoreanGlobalSongBinding? = null
    /**
     * Null unless the attached context implements FragmentHost.
     */
    private var listener: FragmentHost? = null
    private var adapter: SongAdapter? = null
    /**
     * Held so swipe-to-refresh can reset its paging state.
     */
    private var scrollListener: EndlessScrollListener? = null

    /** The search words of this tab; ThaiSongFragment asks for its own. */
    protected open val query = "korea"

    /**
     * Used as the adapter's item click listener; skipped while no activity is attached.
     */
    private val onSongOptionsClick = ObservableValue<Song> { song, _ ->
        if (activity == null) return@ObservableValue
        SongMenuDialog(activity).show(song)
    }

    /**
     * Ignored until onAttach has stored a FragmentHost. The list becomes the play queue and the
     * host plays it from the song's index, which EXTRA_INDEX also carries to the player. It
     * is -1 if the song is missing.
     */
    val onSongPlayClick = ObservableValue<Song> { song, _ ->
        if (listener == null) return@ObservableValue
        val index = adapter!!.items.indexOf(song)
        // For example, tapping the third song gives index 2, and the queue and the player start
        // there.
        ListUtils.setPlayQueue(adapter!!.items, index)
        listener?.playAt(index)
        val intent = Intent(context, ModernPlayerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("EXTRA_INDEX", index)
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SongAdapter()
        binding!!.lifecycleOwner = this
        adapter!!.setOnItemClickListener(onSongOptionsClick)
        binding!!.song = adapter
        binding!!.presenter = this
        // Starting at offset 0 makes the first non-empty page clear the list before adding songs.
        limit = 25
        offset = 0
        loadSongs()
        val manager = binding!!.recyclerView.layoutManager
        scrollListener = KoreanScrollListener(manager)
        binding!!.swipeRefresh.setOnRefreshListener {
            // The swipe spinner is cleared at once, and the progress bar shown by fetchSongs marks
            // the reload.
            binding!!.swipeRefresh.isRefreshing = false
            limit = 25
            offset = 0
            loadSongs()
            // Resets the scroll listener's counts so scrolling the refreshed list triggers loads
            // again.
            scrollListener?.resetState()
        }
        binding!!.recyclerView.addOnScrollListener(scrollListener!!)
    }

    override fun getTitle(): String {
        return super.getTitle()
    }

    fun createItemFactory(): ItemFactory<PlayerItem> {
        return LayoutItemFactory(2, R.layout.item_binding_song)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A context of another type makes the cast throw; the catch leaves listener null and
            // play clicks do nothing.
            listener = context as FragmentHost
        } catch (ex: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<KoreanGlobalSongBinding>(inflater, R.layout.fragment_korean_global_song, container, false)
        return binding!!.root
    }

    /**
     * The progress bar shows on every load and is hidden again on success or error. Parse errors
     * are caught and leave the list as it stands.
     */
    private fun fetchSongs() {
        try {
            showProgress(true)
            // For example, the first request sends "&limit=25&offset=0&q=korea", and the next one
            // offset=25.
            val q = "&limit=$limit&offset=$offset&q=$query"
            val request: ApiRequest<String> = SongSearchRequest(context, q)

            request.setCallback(object : ResponseCallback<String>() {

                override fun onSuccess(response: String) {
                    showProgress(false)
                    try {
                        val jsonArray = JSONArray(response)
                        // An empty array changes neither the list nor offset, so the next scroll
                        // asks for the same page again.
                        if (jsonArray.length() > 0) {
                            if (offset == 0) {
                                adapter!!.items.clear()
                            }
                            // Offset grows by the full limit before items are read, so skipped or
                            // unparsed entries still count. For example, 25 results of which 4 are
                            // not streamable add 21 songs and move offset to 25.
                            offset += limit
                            val count = jsonArray.length()
                            if (count > 0) {
                                var i = 0

                                do {
                                    val obj = jsonArray.getJSONObject(i)
                                    // Any missing or mistyped field throws JSONException and ends
                                    // the page, keeping the songs added before it.
                                    if (obj.getBoolean("streamable")) {
                                        val json = JSONObject()
                                        json.put("id", obj.getString("id"))
                                        json.put("music_title", obj.getString("title"))
                                        // The integer duration is converted by
                                        // ListUtils.formatDuration before it is stored.
                                        json.put("music_duration", ListUtils.formatDuration(obj.getInt("duration")))
                                        json.put("image_album", obj.getString("artwork_url"))
                                        json.put("albums", obj.getJSONObject("user").getString("username"))
                                        json.put("image_thumb", obj.getString("artwork_url"))
                                        json.put("music_type", 2)
                                        // The stream URL gets a consumer_key parameter set to the
                                        // app's apiKey.
                                        json.put("music_path", obj.getString("stream_url") + "?consumer_key=" + MyApp.getInstance().apiKey)
                                        adapter!!.add(Song(json))
                                    }
                                    i++
                                } while (i < count)
                            }
                        }
                    } catch (err: JSONException) {
                    }

                }

                // A failed request stops the progress bar; the list stays as it was.
                override fun onError(error: Exception) {
                    showProgress(false)
                }
            })
            request.execute()
        } catch (e: Exception) {
        }

    }

    /**
     * Each load trigger fetches the next page from the current offset.
     */
    private inner class KoreanScrollListener(manager: RecyclerView.LayoutManager?) : EndlessScrollListener(manager as LinearLayoutManager?) {
        override fun onLoadMore() {
            loadSongs()
        }
    }

    private fun loadSongs() {
        // A detached fragment has no context for the connectivity check or the request.
        if (context == null) return
        // Fetches only when NetworkUtil reports a status above zero; otherwise a noInternet
        // snackbar shows if the view still exists.
        if (NetworkUtil.getConnectivityStatus(context) > 0) {
            fetchSongs()
        } else {
            if (view != null) {
                Snackbar.make(view!!, getString(R.string.noInternet), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun showProgress(progress: Boolean) {
        // Reads the bar from the binding; nothing happens if the binding is null.
        val progressBar = binding?.progressBar
        progressBar?.visibility = if (progress) View.VISIBLE else View.GONE
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(title: String): KoreanSongFragment {
            val fragment = KoreanSongFragment()
            // The title is stored through BaseFragment; the instance is always a
            // KoreanSongFragment.
            fragment.setTitle(title)
            return fragment
        }
    }
}
