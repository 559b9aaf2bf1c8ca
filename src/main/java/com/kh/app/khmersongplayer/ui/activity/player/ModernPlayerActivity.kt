/*
 * Shows the current song with its cover, title, counter, seek bar and playback controls, and
 * redraws itself from the repository's playlist, playback-state and progress callbacks. Each
 * onResume takes the repository from MyApp, registers this screen for playlist and progress
 * events, and calls syncWithPlayer to replay the current state. onPause unregisters it. Button
 * taps either call the repository (previous, next, pause/play, shuffle, play from the picker) or
 * change static flags on MediaService (repeat, shuffle). The seek bar's SeekListener and
 * onProgressUpdated share the seeking flag, so a drag is not overwritten by incoming progress. The
 * screen also schedules a sleep timer through AlarmManager, keeps headset and Bluetooth receivers
 * registered between onStart and onStop, and loads a banner ad when the ad status request allows
 * it.
 */
package com.kh.app.khmersongplayer.ui.activity.player

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.kh.app.khmersongplayer.MyApp
import com.kh.app.khmersongplayer.R
import com.kh.app.khmersongplayer.dialog.BottomSheetPicker
import com.kh.app.khmersongplayer.dialog.SongMenuDialog
import com.kh.app.khmersongplayer.media.cover.CoverLoader
import com.kh.app.khmersongplayer.model.Song
import com.kh.app.khmersongplayer.data.DataRepository
import com.kh.app.khmersongplayer.request.ads.AdStatusRequest
import com.kh.app.khmersongplayer.request.song.SongInfoRequest
import com.kh.app.khmersongplayer.services.AlarmReceiver
import com.kh.app.khmersongplayer.services.BluetoothConnectionReceiver
import com.kh.app.khmersongplayer.services.HeadsetConnectionReceiver
import com.kh.app.khmersongplayer.services.MediaService
import com.kh.app.khmersongplayer.utils.ListUtils
import com.kh.app.khmersongplayer.utils.TimerSettings
import com.kh.musiccoverlibrary.MusicCoverView
import com.khmermusicfree.api.prefs.AdSettings
import com.khmermusicfree.api.http.ApiCallback
import com.khmermusicfree.api.http.request.ApiRequest

import media.player.core.playlist.PlaybackState
import media.player.core.playlist.event.MediaProgress
import media.player.core.playlist.listener.PlaylistListener
import media.player.core.playlist.listener.ProgressListener

import java.util.Calendar
import java.util.Formatter
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Player screen. It registers itself with the repository in onResume and unregisters in
 * onPause, and implements the three listener callbacks to redraw itself.
 */
class ModernPlayerActivity : AppCompatActivity(), PlaylistListener<Song>, ProgressListener {

    /**
     * True while the user drags the seek bar. Progress updates then skip the position, so the thumb is not
     * pulled away from the finger.
     */
    private var seeking = false
    /**
     * The repository, read from MyApp on every onResume. It is null before the first resume, so
     * each use goes through ?. or a null check.
     */
    private var playback: DataRepository? = null
    /**
     * Filled by readStartIndex from the "EXTRA_INDEX" extra. It stays 0 when the extra or all
     * extras are absent.
     */
    private var startIndex: Int = 0
    /**
     * A new dialog is built on each showTimePicker call.
     */
    private var timePicker: TimePickerDialog? = null
    /**
     * The current clock hour and minute, taken when the picker opens and used as its initial time.
     */
    private var pickedHour: Int = 0
    private var pickedMinute: Int = 0
    /**
     * These three are filled by scheduleSleepTimer when a sleep alarm is set.
     */
    private var alarmManager: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null
    private var alarmReceiverIntent: Intent? = null
    /**
     * Cleared when the picker opens and set once a time is chosen.
     */
    private var timerPicked: Boolean = false
    /**
     * Set for every new song and cleared by the first progress with a positive duration. The seek bar
     * max and duration text are therefore set once per song, after a positive length is known.
     */
    private var durationPending: Boolean = false
    /**
     * Mirrors the last PLAYING or PAUSED state seen. The play/pause button only acts while
     * the player is playing or paused, so taps during loading do nothing.
     */
    private var paused: Boolean = false
    /**
     * formatTime writes through timeFormatter into this builder and empties it before each call.
     * Without that, each result would carry the earlier times in front of it.
     */
    private val timeBuilder = StringBuilder()
    private val timeFormatter = Formatter(timeBuilder, Locale.getDefault())
    /**
     * Both receivers are registered in onStart and unregistered in onStop.
     */
    private val headsetReceiver = HeadsetConnectionReceiver()
    private val bluetoothReceiver = BluetoothConnectionReceiver()
    /**
     * Tag used when logging a failed banner ad load.
     */
    private val tag = ModernPlayerActivity::class.java.simpleName


    /*
     * Get the current status of player and populate UI
     */
    private fun syncWithPlayer() {
        // Called from onResume to redraw from the repository's current state. A STOPPED status is
        // skipped because onPlaybackStateChanged would finish the activity.
        val info = playback?.getCurrentItemChange()
        // The item change is replayed first so that durationPending is set before the progress
        // replay below. That replay can then set the seek bar max if the duration is already
        // known.
        if (info != null) {
            onPlaylistItemChanged(info.getCurrentItem(), info.hasNext(), info.hasPrevious())
        }
        val status = playback?.getCurrentPlaybackState()
        if (status != PlaybackState.STOPPED) {
            if (status != null) {
                onPlaybackStateChanged(status)
            }
        }
        // Replaying the last progress fills the seek bar and position text at once, without
        // waiting for the next update.
        val progress = playback?.getCurrentProgress()
        if (progress != null) {
            onProgressUpdated(progress)
        }
    }

    /**
     * Turns milliseconds into "mm:ss", or "h:mm:ss" from one hour up. Hours wrap at 24 because of
     * the % 86400000. Example: 185000 gives 5 seconds and 3 minutes, so "03:05". 3725000 gives 5
     * seconds, 2 minutes and 1 hour, so "1:02:05". Any negative time gives "--:--".
     */
    fun formatTime(time: Long): String {
        if (time < 0) {
            return "--:--"
        }
        val seconds = time % 60000 / 1000
        val minutes = time % 3600000 / 60000
        val hours = time % 86400000 / 3600000
        timeBuilder.setLength(0)
        return if (hours > 0) {
            timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            timeFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    private fun setDuration(duration: Long) {
        // The seek bar runs in milliseconds. The same unit is used for progress updates and for
        // the value passed to invokeSeekEnded when a drag ends.
        findViewById<AppCompatSeekBar>(R.id.seekBar)?.max = duration.toInt()
        findViewById<AppCompatTextView>(R.id.durationText)?.text = formatTime(duration)
    }

    /**
     * setContentView must run before initControls, because setupListeners looks up the views.
     * checkAdStatus starts a request whose callback later shows or hides ad_view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modern_player)
        MyApp.getInstance().setStatusBarColor(this, R.color.colorAccent)
        readStartIndex()
        initControls()
        checkAdStatus()
    }

    private fun readStartIndex() {
        if (intent.extras != null) {
            val bundle = intent.extras
            startIndex = bundle!!.getInt("EXTRA_INDEX", 0)
        }
    }

    /**
     * Only delegates to setupListeners.
     */
    private fun initControls() {
        setupListeners()

    }


    private fun setupListeners() {
        findViewById<AppCompatSeekBar>(R.id.seekBar)?.setOnSeekBarChangeListener(SeekListener())

        findViewById<AppCompatImageButton>(R.id.previousButton)?.setOnClickListener {
            playback?.invokePrevious()
        }


        findViewById<AppCompatImageButton>(R.id.playPauseButton)?.setOnClickListener {
            // With no media player object in MediaService, the tap is ignored.
            val player = MediaService.mediaPlayer ?: return@setOnClickListener
            // While paused, isPlaying is false, so the paused flag is what lets a tap resume
            // playback.
            if (player.isPlaying || paused) {
                playback?.invokePausePlay()
            }
        }
        findViewById<AppCompatImageButton>(R.id.nextButton)?.setOnClickListener {
            playback?.invokeNext()
        }


        // Each tap cycles repeat from off to all, then to one, then back to off. Both MediaService
        // flags are stored together with the matching icon. When repeatOne is set, the third
        // branch clears both flags whatever repeatAll holds.
        findViewById<AppCompatImageButton>(R.id.repeatButton)?.setOnClickListener(View.OnClickListener {
            if (!MediaService.repeatAll && !MediaService.repeatOne) {
                MediaService.repeatAll = true
                MediaService.repeatOne = false
                findViewById<AppCompatImageButton>(R.id.repeatButton)?.setImageResource(R.drawable.ic_new_repeat_all)
                return@OnClickListener
            }
            if (MediaService.repeatAll && !MediaService.repeatOne) {
                MediaService.repeatAll = false
                MediaService.repeatOne = true
                findViewById<AppCompatImageButton>(R.id.repeatButton)?.setImageResource(R.drawable.ic_new_repeat_one_on)
                return@OnClickListener
            }
            if (MediaService.repeatOne) {
                MediaService.repeatAll = false
                MediaService.repeatOne = false
                findViewById<AppCompatImageButton>(R.id.repeatButton)?.setImageResource(R.drawable.ic_new_repeat_off)
                return@OnClickListener
            }
        })
        findViewById<AppCompatImageButton>(R.id.shuffleButton)?.setOnClickListener(View.OnClickListener {
            // Turning shuffle on also sets shuffleChanged and calls invokeShuffle. Turning it off only
            // clears the flag.
            if (!MediaService.shuffleEnabled) {
                MediaService.shuffleEnabled = true
                MediaService.shuffleChanged = true
                updateShuffleIcon(true)
                playback?.invokeShuffle()
            } else {
                MediaService.shuffleEnabled = false
                updateShuffleIcon(false)
            }
        })
        // The toolbar's navigation icon acts as the back button.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatImageView>(R.id.songListButton)?.setOnClickListener {
            showSelectionSheet()
        }

        findViewById<AppCompatImageButton>(R.id.menuButton)?.setOnClickListener {
            val menu = SongMenuDialog(this@ModernPlayerActivity)
            // With no current item the tap does nothing. Songs of type 4 never open the menu.
            val song = playback?.getCurrentItem() ?: return@setOnClickListener
            if (song.type != 4) {
                menu.show(song)
            }
        }

        // MyApp's active flag is set by scheduleSleepTimer. While it is set, a tap only shows the
        // stored stop time instead of opening the picker again.
        findViewById<AppCompatImageButton>(R.id.timerButton)?.setOnClickListener {
            if (!MyApp.getInstance().active) {
                showTimePicker()
            } else {
                Toast.makeText(this@ModernPlayerActivity, "Audio will stop play at " + MyApp.getInstance().currentText, Toast.LENGTH_SHORT).show()
            }
        }

        //Music timer
        updateTimerTint()

    }

    /**
     * The tint reflects MyApp's timer flag, so it stays correct when the screen is recreated.
     */
    private fun updateTimerTint() {
        val tint = if (MyApp.getInstance().active)
            R.color.colorAccent
        else
            R.color.light
        // This call has no ?., so the layout must contain timerButton, or the call fails.
        findViewById<AppCompatImageButton>(R.id.timerButton).setImageTintList(
            ColorStateList.valueOf(ContextCompat.getColor(this, tint))
        )
    }

    private fun updateShuffleIcon(on: Boolean) {
       val icon = if (on)
            R.drawable.ic_new_shuffle_on
        else
            R.drawable.ic_new_shuffle_off
        findViewById<AppCompatImageButton>(R.id.shuffleButton)?.setImageResource(icon)
    }

    /**
     * Reads the same three flag combinations as the repeat button but only sets the icon.
     * onPlaylistItemChanged calls it, so the icon follows flag changes made elsewhere. When both
     * flags are off, this shows ic_new_repeat.
     */
    private fun updateRepeatIcon() {
        if (!MediaService.repeatAll && !MediaService.repeatOne) {
            val button = findViewById<AppCompatImageButton>(R.id.repeatButton) ?: return
            button.setImageResource(R.drawable.ic_new_repeat)
            return
        }
        if (MediaService.repeatAll && !MediaService.repeatOne) {
            val button = findViewById<AppCompatImageButton>(R.id.repeatButton) ?: return
            button.setImageResource(R.drawable.ic_new_repeat_all)
            return
        }
        if (MediaService.repeatOne) {
            val button = findViewById<AppCompatImageButton>(R.id.repeatButton) ?: return
            button.setImageResource(R.drawable.ic_new_repeat_one_on)
        }
    }

    /**
     * The buffered mark is the duration times the buffered fraction. For example, 200000 and 0.5
     * put it at 100000.
     * Nothing moves while the user is dragging.
     */
    override fun onProgressUpdated(progress: MediaProgress): Boolean {
        if (durationPending && progress.getDuration() > 0) {
            durationPending = false
            setDuration(progress.getDuration())
        }
        if (!seeking) {
            // The buffered mark uses the same millisecond scale as progress and max.
            findViewById<AppCompatSeekBar>(R.id.seekBar)?.secondaryProgress = (progress.getDuration() * progress.getBufferPercentFloat()).toInt()
            findViewById<AppCompatSeekBar>(R.id.seekBar)?.progress = progress.getPosition().toInt()
            findViewById<AppCompatTextView>(R.id.positionText)?.text = formatTime(progress.getPosition())
        }
        return true
    }

    /**
     * Runs on every song change. The next/previous buttons are enabled from the flags. The cover
     * layout depends on song.type: 0 shows MusicCoverView and the menu and requests song info; 1,
     * 2 and 4 show MusicCoverView without the menu; 3 shows the plain image through CoverLoader;
     * any other type leaves the views as they were.
     */
    override fun onPlaylistItemChanged(song: Song?, isNextEnabled: Boolean, isPreviousEnabled: Boolean): Boolean {
        // Setting the flag here makes the next progress with a positive duration reset the seek
        // bar max and duration text for this song.
        durationPending = true
        findViewById<AppCompatImageButton>(R.id.nextButton)?.setEnabled(isNextEnabled)
        findViewById<AppCompatImageButton>(R.id.previousButton)?.setEnabled(isPreviousEnabled)
        if (song != null) {
            var total = playback?.getItemCount()
            // The counter is shown one-based, so position 0 of 12 items reads "1/12". This line
            // requires playback to be set whenever a song is passed.
            var curr = playback?.getCurrentPosition()!! + 1
            val each = "$curr/$total"
            findViewById<AppCompatTextView>(R.id.trackCountText).setText(each)
            findViewById<AppCompatTextView>(R.id.titleText).text = song.title
            findViewById<AppCompatTextView>(R.id.artistText).text = song.artist
            findViewById<AppCompatTextView>(R.id.titleText).isSelected = true
            when (song.type) {
                0 -> {
                    CoverLoader.loadCover(
                        findViewById<MusicCoverView>(R.id.songCover),
                        song.cover
                    )
                    this@ModernPlayerActivity.findViewById<AppCompatImageButton>(
                        R.id.menuButton
                    ).setVisibility(View.VISIBLE)
                    this@ModernPlayerActivity.findViewById<AppCompatImageView>(
                        R.id.coverImage
                    ).setVisibility(View.GONE)
                    this@ModernPlayerActivity.findViewById<MusicCoverView>(
                        R.id.songCover
                    ).setVisibility(View.VISIBLE)
                    // Only type 0 songs trigger a song info request. The result goes to
                    // SongInfoCallback.
                    requestSongInfo(song.musicId)
                }
                1, 2, 4 -> {
                    this@ModernPlayerActivity.findViewById<AppCompatImageButton>(
                        R.id.menuButton
                    ).setVisibility(View.GONE)
                    this@ModernPlayerActivity.findViewById<AppCompatImageView>(
                        R.id.coverImage
                    ).setVisibility(View.GONE)
                    this@ModernPlayerActivity.findViewById<MusicCoverView>(
                        R.id.songCover
                    ).setVisibility(View.VISIBLE)
                    CoverLoader.loadCover(
                        findViewById<MusicCoverView>(R.id.songCover),
                        song.cover
                    )
                }
                3 -> {
                    this@ModernPlayerActivity.findViewById<AppCompatImageButton>(
                        R.id.menuButton
                    ).setVisibility(View.GONE)
                    this@ModernPlayerActivity.findViewById<AppCompatImageView>(
                        R.id.coverImage
                    ).setVisibility(View.VISIBLE)
                    this@ModernPlayerActivity.findViewById<MusicCoverView>(
                        R.id.songCover)
                        .setVisibility(View.GONE)
                    CoverLoader.loadCover(
                        this@ModernPlayerActivity.findViewById(R.id.coverImage),
                        song.cover
                    )
                }
                else -> {
                }
            }
        }
        // This only turns the icon on. When shuffle is off, the icon keeps whatever it showed
        // before.
        if (MediaService.shuffleEnabled) {
            updateShuffleIcon(true)
        }
        updateRepeatIcon()
        return true
    }

    /**
     * STOPPED closes the screen. RETRIEVING, PREPARING and SEEKING show the spinner. PLAYING and
     * PAUSED update the paused flag and call updatePlaybackUi, which shows the controls, hides the
     * spinner and sets the play/pause icon. Any other state changes nothing.
     */
    override fun onPlaybackStateChanged(playbackState: PlaybackState): Boolean {
        when (playbackState) {
            PlaybackState.STOPPED -> finish()
            PlaybackState.RETRIEVING, PlaybackState.PREPARING, PlaybackState.SEEKING -> {
                showLoading()
            }
            PlaybackState.PLAYING -> {
                updatePlaybackUi(true)
                paused = false
            }
            PlaybackState.PAUSED -> {
                paused = true
                updatePlaybackUi(false)
            }
            else -> {
            }
        }
        return true
    }

    /**
     * The spinner is set to INVISIBLE, not GONE, so it keeps its place in the layout.
     */
    private fun showControls() {
        findViewById<AppCompatImageButton>(R.id.playPauseButton)?.visibility = View.VISIBLE
        findViewById<AppCompatImageButton>(R.id.previousButton)?.visibility = View.VISIBLE
        findViewById<AppCompatImageButton>(R.id.nextButton)?.visibility = View.VISIBLE
        findViewById<AppCompatImageButton>(R.id.repeatButton)?.visibility = View.VISIBLE
        findViewById<AppCompatImageButton>(R.id.shuffleButton)?.visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.loadingProgress)?.visibility = View.INVISIBLE
    }


    //Show List song dialog
    private fun showSelectionSheet() {
        val picker = BottomSheetPicker(this)
        // The picked position is passed to play as both index arguments. Any exception is swallowed,
        // and if play throws, the sheet stays open.
        picker.setOnSelectListener { _, position ->
            try{
                if(playback != null){
                    // The picked position indexes into ListUtils.getSongs(), which is the list
                    // passed to play.
                    playback!!.play(ListUtils.getSongs(), position, position, false)
                }
                picker.dismiss()
            }catch (e: Exception){}

        }
        picker.show()
    }

    //Request song info
    private fun requestSongInfo(musicId: String) {
        // Called for type 0 songs from onPlaylistItemChanged, once per song change.
        val request = SongInfoRequest(this)
        request.setMusicId(musicId)
        request.setCallback(SongInfoCallback())
        request.execute()
    }

    /**
     * A status other than 1 hides the ad view. A status of 1 loads the banner only when the stored
     * banner level is above 0. A JSON error also hides it. When the request reports an exception,
     * the view is left as laid out.
     */
    private fun checkAdStatus() {
        val request: ApiRequest<JSONObject> = AdStatusRequest(this)
        request.setCallback(object : ApiCallback<JSONObject> {
            override fun onResponse(e: Exception?, data: JSONObject?) {
                if (e == null) {
                    try {
                        if (data!!.getInt("status") != 1) {
                            findViewById<AdView>(R.id.ad_view).setVisibility(View.GONE)
                        } else {
                            val level = AdSettings.getBannerLevel(this@ModernPlayerActivity)
                            if (level > 0) {
                                loadBannerAd()
                            }
                        }
                    } catch (e1: JSONException) {
                        findViewById<AdView>(R.id.ad_view).visibility = View.GONE
                    }
                }
            }
        })
        request.execute()
    }

    override fun onStart() {
        super.onStart()
        // Registration errors are swallowed so that they cannot stop the screen from starting.
        try {
            val headsetFilter = IntentFilter()
            headsetFilter.addAction(AudioManager.ACTION_HEADSET_PLUG)
            registerReceiver(headsetReceiver, headsetFilter)
            val bluetoothFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            registerReceiver(bluetoothReceiver, bluetoothFilter)
        } catch (e: Exception) { }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // catch absorbs that, for example after a failed registration in onStart.
        try {
            unregisterReceiver(headsetReceiver)
            unregisterReceiver(bluetoothReceiver)
        } catch (ignored: Exception) { }
    }


    // show time picker dialog (music timer)

    private val timeSetListener =
        TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            timerPicked = true
            // Builds today's date at the picked time with seconds and milliseconds zeroed. AM_PM
            // is derived from the hour, so 14 gives "PM" and 9 gives "AM".
            TimerSettings.setHour(hourOfDay)
            TimerSettings.setMinute(minute)
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            TimerSettings.setAmPm(
                when (calendar[Calendar.AM_PM]) {
                    Calendar.AM -> "AM"
                    Calendar.PM -> "PM"
                    else -> ""
                }
            )
            // Only a time later than now reaches scheduleSleepTimer. A time at or before now just
            // shows the wrong-time toast.
            if (calendar <= Calendar.getInstance()) {
                calendar.add(Calendar.DATE, 1)
                Toast.makeText(this, getString(R.string.title_wrong_set_timer), Toast.LENGTH_SHORT)
                    .show()
            } else {
                scheduleSleepTimer(calendar.getTimeInMillis())
            }
        }


    /**
     * The dialog is built at 0:00 in 12-hour mode, then moved to the current time. It cannot be
     * cancelled, so it stays open until the user confirms a time.
     */
    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        pickedHour = calendar[Calendar.HOUR_OF_DAY]
        pickedMinute = calendar[Calendar.MINUTE]
        timerPicked = false
        timePicker = TimePickerDialog(this, timeSetListener, 0, 0, false)
        timePicker?.setCancelable(false)
        timePicker?.updateTime(pickedHour, pickedMinute)
        timePicker?.show()
    }

    /**
     * Marks the timer as active in MyApp, which switches the timer button to show the stop time.
     * Request code 1 with FLAG_CANCEL_CURRENT replaces any pending broadcast of the same request
     * code. RTC_WAKEUP fires at wall-clock time, even while the device sleeps.
     */
    private fun scheduleSleepTimer(deactivationTime: Long) {
        MyApp.getInstance().active = true
        alarmReceiverIntent =
            Intent(this, AlarmReceiver::class.java)
        alarmIntent = PendingIntent.getBroadcast(this, 1, alarmReceiverIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager?.set(AlarmManager.RTC_WAKEUP, deactivationTime, alarmIntent)
        // Converts the 24-hour value to 12-hour form: 0 gives 12, 12 gives 12, and 13 gives 1. For
        // example, 21:05 becomes "9:05 PM".
        val timerName = ((TimerSettings.getHour() + 11) % 12 + 1).toString() + ":" + "%02d".format(TimerSettings.getMinute()) + " " + TimerSettings.getAmPm()
        MyApp.getInstance().currentText = timerName
        findViewById<AppCompatImageButton>(R.id.timerButton).imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.colorAccent)
        )
        Toast.makeText(this, "Audio player will stop at " + timerName, Toast.LENGTH_SHORT).show()
    }

    // loading data
    private fun showLoading() {
        findViewById<ProgressBar>(R.id.loadingProgress)?.visibility = View.VISIBLE
    }

    // show banner ad
    private fun loadBannerAd() {
        // The ad view appears only once an ad loads and is hidden again if loading fails.
        val request = AdRequest.Builder().build()
        findViewById<AdView>(R.id.ad_view).setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                findViewById<AdView>(R.id.ad_view).setVisibility(View.VISIBLE)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.i(tag, adError.message)
                findViewById<AdView>(R.id.ad_view).setVisibility(View.GONE)
            }

            override fun onAdOpened() {}
            override fun onAdClosed() {}
            override fun onAdClicked() {}
        })
        findViewById<AdView>(R.id.ad_view).loadAd(request)
    }

    /**
     * Used for both PLAYING and PAUSED. It brings the controls back and hides the spinner shown
     * during loading states.
     */
    private fun updatePlaybackUi(isPlaying: Boolean) {
        showControls()
        updatePlayPauseIcon(isPlaying)
    }

    private fun updatePlayPauseIcon(isPlaying: Boolean) {
        val icon = if (isPlaying)
            R.drawable.ic_new_pause
        else
            R.drawable.ic_new_play
        findViewById<AppCompatImageButton>(R.id.playPauseButton).setImageResource(icon)
    }

    override fun onDestroy() {
        // The AdView is destroyed before the activity itself.
        if (findViewById<AdView>(R.id.ad_view) != null) {
            findViewById<AdView>(R.id.ad_view).destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // The ad is paused before super.onPause, and the listener unregistering below mirrors the
        // registering in onResume.
        if (findViewById<AdView>(R.id.ad_view) != null) {
            findViewById<AdView>(R.id.ad_view).pause()
        }
        super.onPause()
        // The unregistering matches the registering done in onResume.
        if (playback != null) {
            playback!!.unRegisterPlaylistListener(this)
            playback!!.unRegisterProgressListener(this)
        }
    }

    override fun onResume() {
        if (findViewById<AdView>(R.id.ad_view) != null) {
            findViewById<AdView>(R.id.ad_view).resume()
        }
        super.onResume()
        // The repository is re-read on each resume, so a repository replaced in MyApp is picked
        // up.
        playback = MyApp.getInstance().repository
        if (playback != null) {
            playback?.registerPlaylistListener(this)
        }
        playback?.registerProgressListener(this)
        // Runs after registering, so events arriving during the sync go to this screen as well.
        syncWithPlayer()
    }


    /**
     * Forwards user drags to the repository. While a drag lasts, only the position text follows
     * the finger.
     */
    private inner class SeekListener : SeekBar.OnSeekBarChangeListener {

        /**
         * -1 means no drag is in progress.
         */
        private var lastProgress = -1
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Changes made by code, such as those from onProgressUpdated, are ignored. Only user
            // drags update lastProgress and the text.
            if (!fromUser) {
                return
            }
            lastProgress = progress
            findViewById<AppCompatTextView>(R.id.positionText)?.text = formatTime(progress.toLong())
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seeking = true
            // Starting from the current progress means a touch without movement seeks to the
            // position already shown.
            lastProgress = seekBar.progress
            playback?.invokeSeekStarted()

        }


        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seeking = false
            // The value is in milliseconds, the same scale that setDuration gives the seek bar.
            playback?.invokeSeekEnded(lastProgress)

            lastProgress = -1
        }
    }

}
