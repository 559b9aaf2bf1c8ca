/*
 * Shows a paged list of streamable songs found by searching for the word "love", 25 per page.
 * onCreateView inflates the binding that every later step uses, so it must run before
 * onViewCreated. onViewCreated builds the adapter, resets paging, starts the shimmer and asks for
 * the first page. Swipe-to-refresh and the endless scroll listener both go through loadSongs,
 * which checks connectivity before fetchSongs sends the request. Each page's streamable results
 * are rewritten into the JSON shape Song reads and appended to the adapter. Tapping a song's
 * options opens a menu dialog, and playing a song hands the list to the play queue and opens the
 * player.
 */
package com.kh.app.khmersongplayer.versionglobal.globalsongs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.kh.app.khmersongplayer.MyApp
import com.kh.app.khmersongplayer.R
import com.kh.app.khmersongplayer.base.BaseFragment
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory
import com.kh.app.khmersongplayer.databinding.EnglishGlobalSongBinding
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

class EnglishSongFragment : BaseFragment() {


    /**
     * Set in onCreateView and read with !! afterwards, so any use before the view exists throws.
     */
    private var binding: EnglishGlobalSongBinding? = null
    /**
     * Stays null when the attached context is not a FragmentHost.
     */
    private var listener: FragmentHost? = null
    private var adapter: SongAdapter? = null
    /**
     * Kept as a field so the refresh handler can reset its paging state.
     */
    private var scrollListener: EndlessScrollListener? = null

    /**
     * Becomes the adapter's item click listener in onViewCreated; it is skipped while the fragment
     * has no activity.
     */
    private val onSongOptionsClick = ObservableValue<Song> { song, _ ->
        if (activity == null) return@ObservableValue
        SongMenuDialog(activity).show(song)
    }

    /**
     * Does nothing unless onAttach found a FragmentHost. The list becomes the play queue and the
     * host plays it from the song's index; EXTRA_INDEX carries the same index to the player.
     * indexOf gives -1 if the song is no longer in the list.
     */
    val onSongPlayClick = ObservableValue<Song> { song, _ ->
        if (listener == null) return@ObservableValue
        val index = adapter!!.items.indexOf(song)
        // For example, tapping the fifth of 30 songs gives index 4, and the queue, the host and
        // the player all start from that song.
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
        // Setting the lifecycle owner lets the layout's bindings follow this fragment's lifecycle.
        binding!!.lifecycleOwner = this
        adapter!!.setOnItemClickListener(onSongOptionsClick)
        binding!!.song = adapter
        binding!!.presenter = this
        limit = 25
        // With offset 0 the first non-empty page clears the list before adding, and the request
        // asks for limit=25&offset=0.
        offset = 0
        // Only started here, so only the first load shows the placeholder; hideShimmer stops it
        // for good.
        binding!!.shimmer.startShimmer()
        // False keeps the progress bar hidden, since the shimmer already marks the first load.
        loadSongs(false)
        val manager = binding!!.recyclerView.layoutManager
        scrollListener = EnglishScrollListener(manager)
        binding!!.swipeRefresh.setOnRefreshListener {
            // The refresh spinner is cleared at once; the progress bar shows the reload instead.
            binding!!.swipeRefresh.isRefreshing = false
            limit = 25
            offset = 0
            loadSongs(true)
            // Without the reset, the scroll listener would keep the counts from the old list and
            // mistime the next load.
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
        // A context that is not a FragmentHost makes the cast throw; the catch leaves listener
        // null, which disables play clicks.
        try {
            listener = context as FragmentHost?
        } catch (ex: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<EnglishGlobalSongBinding>(inflater, R.layout.fragment_english_global_song, container, false)
        return binding?.root
    }

    /**
     * progress decides whether the progress bar shows while the request runs. Success parses the
     * page and onError only resets the views.
     */
    private fun fetchSongs(progress: Boolean) {
        try {
            showProgress(progress)
            // For example, after two full pages the query is "&limit=25&offset=50&q=love".
            val q = "&limit=$limit&offset=$offset&q=love"
            val request: ApiRequest<String> = SongSearchRequest(requireContext(), q)
            request.setCallback(object : ResponseCallback<String>() {
                override fun onSuccess(response: String) {
                    showProgress(false)
                    try {
                        val jsonArray = JSONArray(response)
                        if (jsonArray.length() > 0) {
                            if (offset == 0) {
                                // Clearing only on offset 0 means a refresh replaces the list only
                                // once a non-empty page arrives; an empty reply keeps the old
                                // songs.
                                adapter!!.items.clear()
                            }
                            // Offset grows by limit before the items are read, even if some are
                            // skipped as not streamable or parsing stops midway. For example, 25
                            // results with 3 not streamable add 22 songs but still move offset
                            // from 0 to 25.
                            offset += limit
                            val count = jsonArray.length()
                            if (count > 0) {
                                var i = 0
                                do {
                                    val obj = jsonArray.getJSONObject(i)
                                    // A missing or mistyped field throws JSONException and ends
                                    // the page. Songs added before it stay, and the shimmer stops.
                                    if (obj.getBoolean("streamable")) {
                                        // Renames the search result's fields to the keys Song
                                        // expects.
                                        val json = JSONObject()
                                        json.put("id", obj.getString("id"))
                                        json.put("music_title", obj.getString("title"))
                                        json.put("music_duration", ListUtils.formatDuration(obj.getInt("duration")))
                                        // The same artwork URL serves as both the album image and
                                        // the thumbnail.
                                        json.put("image_album", obj.getString("artwork_url"))
                                        json.put("albums", obj.getJSONObject("user").getString("username"))
                                        json.put("image_thumb", obj.getString("artwork_url"))
                                        json.put("music_type", 2)
                                        // The stream URL gets a consumer_key query parameter set
                                        // to the app's apiKey.
                                        json.put("music_path", obj.getString("stream_url") + "?consumer_key=" + MyApp.getInstance().apiKey)
                                        adapter!!.add(Song(json))
                                    }
                                    i++
                                } while (i < count)
                            }
                        }
                        // Reached for empty pages too, so the shimmer stops after any reply that
                        // parses.
                        hideShimmer()
                    } catch (err: JSONException) {
                        hideShimmer()
                    }
                }

                // A failed request stops the progress bar and the placeholder; the list stays as
                // it was.
                override fun onError(error: Exception) {
                    showProgress(false)
                    hideShimmer()
                }
            })
            request.execute()
        } catch (e: Exception) {
        }
    }

    /**
     * Treats the layout manager as a LinearLayoutManager; each load trigger asks for the next page
     * at the current offset with the progress bar shown.
     */
    private inner class EnglishScrollListener(manager: RecyclerView.LayoutManager?) : EndlessScrollListener(manager as LinearLayoutManager?) {
        override fun onLoadMore() {
            loadSongs(true)
        }
    }

    private fun loadSongs(progress: Boolean) {
        // Returns when the fragment is detached, since connectivity checks and requests need a
        // context.
        if (context == null) return
        // Fetches only when NetworkUtil reports a status above zero; otherwise a noInternet
        // snackbar shows if the view still exists.
        if (NetworkUtil.getConnectivityStatus(context) > 0) {
            fetchSongs(progress)
        } else {
            if (view != null) {
                Snackbar.make(view!!, getString(R.string.noInternet), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /** Stops and hides the first-load placeholder, once a page was read or the request failed. */
    private fun hideShimmer() {
        binding!!.shimmer.stopShimmer()
        binding!!.shimmer.setVisibility(View.GONE)
    }

    private fun showProgress(progress: Boolean) {
        // Looks the bar up by id on each call; nothing happens once the view is gone.
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressbar)
        progressBar?.visibility = if (progress) View.VISIBLE else View.GONE
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(title: String): EnglishSongFragment {
            val fragment = EnglishSongFragment()
            // The title is stored through BaseFragment before the fragment is returned.
            fragment.setTitle(title)
            return fragment
        }
    }
}
