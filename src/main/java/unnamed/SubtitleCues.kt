package unnamed

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.Subtitle

/** A subtitle's cue timeline under its short member names; the media3 names delegate to them. */
interface vv2 : Subtitle {
    /** Index of the first event after [time], -1 when none follows. */
    fun a(time: Long): Int

    /** Time of event [index]. */
    fun b(index: Int): Long

    /** The cues shown at [time]. */
    fun c(time: Long): List<Cue>

    /** Number of event times. */
    fun d(): Int

    override fun getNextEventTimeIndex(timeUs: Long): Int = a(timeUs)

    override fun getEventTime(index: Int): Long = b(index)

    override fun getCues(timeUs: Long): List<Cue> = c(timeUs)

    override fun getEventTimeCount(): Int = d()
}

/** A WebVTT cue with its start and end times. */
class of3(@JvmField val a: Cue, @JvmField val b: Long, @JvmField val c: Long)

/** Orders cues by start time (the unpositioned cues of a subtitle are laid out in this order). */
class wb(@Suppress("UNUSED_PARAMETER") kind: Int) : Comparator<of3> {
    override fun compare(first: of3, second: of3): Int = first.b.compareTo(second.b)
}
