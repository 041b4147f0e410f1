package unnamed

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource

typealias PlayerSource = MediaSource

typealias PeriodId = MediaSource.MediaPeriodId

val PeriodId.uid: Any get() = periodUid

/** A media source's timeline, as the playback record (AppComponents kind 1) keeps it. */
class PlaybackTimeline(@JvmField val timeline: Timeline) {
    fun isEmpty(): Boolean = timeline.isEmpty

    /** The index of the period with this uid, or -1 when the timeline has none. */
    fun indexOfPeriod(uid: Any): Int = timeline.getIndexOfPeriod(uid)

    companion object {
        @JvmField
        val EMPTY = PlaybackTimeline(Timeline.EMPTY)
    }
}

/** The source, timeline and current period of a playback record at one moment. */
class PlaybackSnapshot(record: AppComponents) {
    @JvmField
    val source = record.context as PlayerSource?
    @JvmField
    val timeline = record.state as PlaybackTimeline
    @JvmField
    val period = record.queue as PeriodId?
}
