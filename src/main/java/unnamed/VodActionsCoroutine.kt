/*
 * Runs one of two suspend jobs chosen by kind, which only the secondary constructors set. Kind 0
 * stamps an emission with the next id from the emitter's AtomicInteger and runs EmitBlock in the
 * scope's context; when mode is set, it also posts a ValueEvent. Kind 1 works out the watchlist
 * state and builds the playback actions for the movie or series shown in VodDetailsActivity. It
 * then inflates one button per action and restores focus.
 */
package unnamed

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

/**
 * counter and value are read only by kind 0; for kind 1 both are null and owner is the activity.
 */
class VodActionsCoroutine private constructor(
    private val kind: Byte,
    private val owner: Any,
    private val mode: Boolean,
    private val counter: Any?,
    private val value: Any?
) : suspend (Any) -> Unit {

    constructor(counter: Ref.IntRef, emitter: StateEmitter, value: Any?, notify: Boolean) : this(0, emitter, notify, counter, value)

    constructor(activity: VodDetailsActivity, mode: Boolean) : this(1, activity, mode, null, null)

    override suspend fun invoke(param: Any) {
        when (kind.toInt()) {
            0 -> {
                val scope = param as EmitScope
                val emitter = owner as StateEmitter
                val counter = this.counter as Ref.IntRef
                // The id is taken and written to counter before the closed check, so a closed
                // scope still uses up an id before the exception is thrown.
                counter.element = (emitter.ids().state.value as AtomicInteger).incrementAndGet()
                if (scope.closed.get()) {
                    throw IllegalStateException("This scope has already been closed.")
                }
                withContext(scope.context, EmitBlock(scope, value))
                if (mode) {
                    // A null value is posted with hash 0.
                    emitter.events.post(ValueEvent(value?.hashCode() ?: 0, counter.element, value))
                }
            }
            else -> {
                val activity = owner as VodDetailsActivity
                val library = ViewUtils.getApp(activity).graph.library
                val movie = activity.movie
                // A movie takes precedence. With neither a movie nor a series set, the method
                // returns before touching the watchlist or the buttons.
                val type = if (movie != null) "MOVIE" else "SERIES"
                val itemId = if (movie != null) {
                    "${movie.playlistId}:${movie.sourceKey}"
                } else {
                    val series = activity.series ?: return
                    "${series.playlistId}:${series.sourceKey}"
                }
                // Checked first by the composite key, then by the numeric id.
                val isInWatchlist = if (library.isFavorite(type, itemId)) {
                    true
                } else {
                    val currentMovie = activity.movie
                    val watchlistId = if (currentMovie != null) currentMovie.id else activity.series?.id ?: 0L
                    library.isFavorite(type, watchlistId.toString())
                }
                // Stored on the activity because the watchlist button's label and icon read it
                // back below.
                activity.inWatchlist = isInWatchlist

                val actions = ArrayList<PlayAccess>()
                val currentMovie = activity.movie
                if (currentMovie != null) {
                    val watchProgress = activity.loadResumePosition(currentMovie) ?: 0L
                    // Progress is in milliseconds. Above 30 s, a resume button comes first,
                    // showing the elapsed time: 95000 becomes formatElapsedTime(95), which is
                    // "01:35". A restart button follows that reuses code 1.
                    if (watchProgress > 30000L) {
                        val playString = activity.getString(R.string.vod_resume, DateUtils.formatElapsedTime(watchProgress / 1000L))
                        actions.add(PlayAccess(2, R.drawable.ic_pl_play, playString))
                        actions.add(PlayAccess(1, R.drawable.ic_pl_restart, activity.getString(R.string.vod_from_beginning)))
                    } else {
                        actions.add(PlayAccess(1, R.drawable.ic_pl_play, activity.getString(R.string.vod_play)))
                    }
                    // The icon shows a check only when the download status is exactly "READY". The
                    // label comes from DownloadStatusText whenever any download record exists.
                    val icon = if (activity.download?.status == "READY") R.drawable.ic_vod_check else R.drawable.ic_vod_download
                    val downloadTask = activity.download
                    val statusLabel = if (downloadTask != null) {
                        DownloadStatusText.format(activity, downloadTask, activity.downloadProgress)
                    } else {
                        activity.getString(R.string.dl_download)
                    }
                    actions.add(PlayAccess(6, icon, statusLabel))
                }
                if (activity.series != null) {
                    // started picks the continue wording over the play-episode wording. With no
                    // next episode, the generic play label is used.
                    val (episode, started) = activity.findNextEpisode()
                    val playString = if (episode == null) {
                        activity.getString(R.string.vod_play)
                    } else if (started) {
                        activity.getString(R.string.vod_continue_episode, episode.season, episode.number)
                    } else {
                        activity.getString(R.string.vod_play_episode, episode.season, episode.number)
                    }
                    actions.add(PlayAccess(1, R.drawable.ic_pl_play, playString))
                    actions.add(PlayAccess(6, R.drawable.ic_vod_download, activity.getString(R.string.dl_download)))
                }
                if (activity.movie != null) {
                    actions.add(PlayAccess(5, R.drawable.ic_vod_external, activity.getString(R.string.menu_external_player)))
                }
                // The movie trailer wins, and the episode trailer is used only when the movie has
                // none. A blank URL adds no button.
                val trailer2 = activity.movie?.trailerUrl ?: activity.episode?.trailerUrl
                if (trailer2 != null && !trailer2.isBlank()) {
                    actions.add(PlayAccess(3, R.drawable.ic_vod_trailer, activity.getString(R.string.vod_trailer)))
                }
                val isInWatchlistCopy = activity.inWatchlist
                val add = activity.getString(if (isInWatchlistCopy) R.string.vod_remove_list else R.string.vod_add_list)
                // The watchlist toggle is always added last, so the list is never empty and child
                // 0 exists after inflation.
                actions.add(PlayAccess(4, if (isInWatchlistCopy) R.drawable.ic_vod_check else R.drawable.ic_vod_add, add))

                val focusedChild = activity.actions.focusedChild
                val tag = focusedChild?.tag
                // Only a refresh (mode true) tries to keep focus on the button with the same
                // action code. Otherwise viewTag is null, which no Int tag matches, so focus falls
                // to the first button.
                val viewTag = if (mode) tag as? Int else null
                // Read before removeAllViews, because removing the children takes focus out of the
                // container.
                val hadPriorFocus = activity.actions.hasFocus()
                activity.actions.removeAllViews()

                val inflater = LayoutInflater.from(activity)
                for (pending in actions) {
                    val root = inflater.inflate(R.layout.item_vod_action, activity.actions, false)
                    // The action code is stored as the tag, and the focus restore below matches
                    // against it.
                    root.tag = pending.mode
                    root.findViewById<ImageView>(R.id.icon).setImageResource(pending.icon)
                    root.findViewById<TextView>(R.id.label).text = pending.label
                    root.setOnClickListener(ActionClickListener(activity, pending, 13))
                    root.onFocusChangeListener = ActionFocusListener(activity, 1)
                    activity.actions.addView(root)
                }

                val childList = (0 until activity.actions.childCount).map { activity.actions.getChildAt(it) }
                var desiredFocus: View? = childList.firstOrNull { it.tag == viewTag }
                if (desiredFocus == null) {
                    desiredFocus = activity.actions.getChildAt(0)
                }
                // Leaves focus alone when it was elsewhere on screen during a refresh.
                if (mode && !hadPriorFocus && activity.currentFocus != null) {
                    return
                }
                desiredFocus?.requestFocus()
            }
        }
    }
}
