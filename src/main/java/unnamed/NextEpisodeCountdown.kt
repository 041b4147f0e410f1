package unnamed

import android.widget.TextView
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodPlayerActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/**
 * The five-second countdown on the Up Next overlay. Only seconds spent
 * actually playing tick it down; once it runs out, the episode is handed
 * back to the activity.
 */
class NextEpisodeCountdown(private val counter: TextView, private val activity: VodPlayerActivity, private val episode: EpisodeEntity) {
    suspend operator fun invoke() {
        var seconds = 5
        while (seconds > 0) {
            counter.text = activity.getString(R.string.vod_next_in, seconds)
            delay(1_000)
            // Paused seconds are not counted, so the countdown can outlast five wall-clock
            // seconds. Cancelling during delay skips onUpNextIgnored.
            if (activity.engine.getPlayer().isPlaying) seconds--
        }
        activity.onUpNextIgnored(episode)
    }

    companion object {
        /** Collects one source flow into a shared channel. */
        object MergeCodec {
            suspend fun mergeInto(
                flow: Flow<Any?>,
                index: Int,
                live: AtomicInteger,
                merged: SendChannel<Any?>,
            ) {
                try {
                    flow.collect(IndexedCollector(merged, index))
                } finally {
                    // Close the merged channel only after the last source finishes.
                    if (live.decrementAndGet() == 0) merged.close()
                }
            }
        }
    }
}
