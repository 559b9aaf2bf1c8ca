/*
 * Receives the string result of a song info request. Success does nothing, and errors go to the
 * parent's handler.
 */
package com.kh.app.khmersongplayer.ui.activity.player

import com.khmermusicfree.api.request.ResponseCallback

class SongInfoCallback internal constructor() : ResponseCallback<String>() {
    public override fun onSuccess(result: String) {}
    public override fun onError(exception: Exception) {
        super.onError(exception)
    }
}
