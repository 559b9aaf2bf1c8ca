/*
 * Holds process-wide state for the app: a static instance reachable through getInstance, a data
 * repository, the API base URL, a few public flags and a welcome-acceptance flag kept in shared
 * preferences. onCreate sets these up in a fixed order: instance first, then the repository, then
 * the API config, then the ad and app initializers. It also gives two helpers to other components:
 * a blocking HTTP bitmap download, and status bar colouring that picks light or dark status bar
 * icons to match the colour.
 */
package com.kh.app.khmersongplayer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.view.View
import androidx.multidex.MultiDex
import com.facebook.ads.AudienceNetworkAds
import com.kh.app.khmersongplayer.api.ApiConfig
import com.kh.app.khmersongplayer.data.DataRepository
import com.kh.app.khmersongplayer.utils.AppInitializer
import com.kh.app.khmersongplayer.utils.ColorUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class MyApp : Application() {
    /**
     * Created in onCreate and cleared in onTerminate, so it is null outside that span.
     */
    var repository: DataRepository? = null
        private set
    var apiKey: String = ""
        private set
    var currentText: String = ""
    var enabled: Boolean = true
    var loaded: Boolean = false
    var active: Boolean = false
    @get:JvmName("isAdsShown")
    var adsShown: Boolean = false

    /** The welcome screen's acceptance, kept in the preferences so it lasts across restarts. */
    @get:JvmName("isAccepted")
    var accepted: Boolean
        get() = getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_ACCEPTED, false)
        set(value) = getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, value).apply()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super so the base context is attached before secondary dex files are
        // installed.
        MultiDex.install(this)
    }

    /**
     * Downloads and decodes on the caller's thread. It returns null when an IOException is thrown
     * or when BitmapFactory cannot decode the stream.
     */
    fun loadBitmap(url: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val connection = java.net.URL(url).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            // Closing the stream, also on a failed decode, gives the connection back.
            bitmap = input.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so getInstance works for the code that follows; calling
        // getInstance before this throws UninitializedPropertyAccessException.
        instance = this
        repository = DataRepository()
        // Sets ApiConfig.baseUrl before the ad and app initializers below run.
        initConfig()
        AudienceNetworkAds.initialize(this)
        AppInitializer.initialize(this)
    }

    override fun onTerminate() {
        repository = null

        super.onTerminate()
    }

    private fun initConfig() {
        val baseUrl: String
        // Both branches decode the same text as UTF-8; below Lollipop the charset is looked up by
        // name instead of through StandardCharsets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            baseUrl = String(Base64.decode("aHR0cDovLzE4OC4xNjYuMTgyLjIwNy9tdXNpY3NlcnZpY2Uvd2ViX3NlcnZlci93ZWJfYXBpLw==", Base64.DEFAULT), StandardCharsets.UTF_8)
        else
            baseUrl = String(Base64.decode("aHR0cDovLzE4OC4xNjYuMTgyLjIwNy9tdXNpY3NlcnZpY2Uvd2ViX3NlcnZlci93ZWJfYXBpLw==", Base64.DEFAULT), Charset.forName("utf-8"))

        ApiConfig.baseUrl = baseUrl
        apiKey = "YOUR_API_KEY"
    }

    /**
     * Paints a view with id status_bar if the layout has one; otherwise it sets the window's
     * status bar colour. Below Lollipop only the view path does anything, the colour is used
     * unadjusted, and the icon style is left alone.
     */
    fun setStatusBarColor(context: Activity, statusBarColor: Int) {
        val rootView = context.window.decorView.rootView
        val statusBarView = rootView.findViewById<View>(R.id.status_bar)
        if (statusBarView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                statusBarView.setBackgroundColor(statusBarColor)
                return
            } else
                statusBarView.setBackgroundColor(ColorUtils.adjustColor(statusBarColor))
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
            context.window.statusBarColor = ColorUtils.adjustColor(statusBarColor)
        }
        // Icon lightness is judged from the caller's colour, not the adjusted one.
        applyStatusBarStyle(context, statusBarColor)
    }

    private fun applyStatusBarStyle(context: Activity, statusBarColor: Int) {
        setLightStatusBar(context, ColorUtils.isLightColor(statusBarColor))
    }

    private fun setLightStatusBar(activity: Activity, light: Boolean) {
        // The light status bar flag exists only from API 23; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var flags = activity.window.decorView.systemUiVisibility
            // Sets or clears just that bit and keeps every other system UI flag as it was.
            flags = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            activity.window.decorView.systemUiVisibility = flags
        }
    }

    companion object {
        private lateinit var instance: MyApp

        @JvmStatic
        fun getInstance(): MyApp {
            return instance
        }

        private const val PREFS = "app_state"
        private const val KEY_ACCEPTED = "accepted"

        interface Callback {
            fun onComplete()
        }
    }
}
