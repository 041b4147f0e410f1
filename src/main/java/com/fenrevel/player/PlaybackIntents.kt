/*
 * Gives callers one static way to open the player, passing every argument unchanged to
 * VodPlayerActivity.createIntent, which stores them as extras (a null seriesId becomes -1).
 */
package com.fenrevel.player

import android.content.Context
import android.content.Intent
import com.fenrevel.player.ui.vod.VodPlayerActivity

object PlaybackIntents {
    /** The intent that opens the VOD player; see VodPlayerActivity.createIntent. */
    @JvmStatic
    fun buildPlaybackIntent(
        context: Context, url: String, title: String, type: String, key: String, resumeMs: Long,
        seriesId: Long?, episodeCode: String?, live: Boolean,
    ): Intent = VodPlayerActivity.createIntent(context, url, title, type, key, resumeMs, seriesId, episodeCode, live)
}
