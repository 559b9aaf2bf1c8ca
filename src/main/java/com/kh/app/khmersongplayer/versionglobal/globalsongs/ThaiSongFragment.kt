package com.kh.app.khmersongplayer.versionglobal.globalsongs

/**
 * The Thai tab: the Korean tab's list, paging and playing, with Thai search words.
 */
class ThaiSongFragment : KoreanSongFragment() {

    override val query = "thai"

    companion object Factory {
        @JvmStatic
        fun newInstance(title: String): ThaiSongFragment {
            val fragment = ThaiSongFragment()
            fragment.setTitle(title)
            return fragment
        }
    }
}
