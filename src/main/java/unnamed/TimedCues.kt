package unnamed

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming

/** Cues with their start and duration in microseconds. */
class TimedCues(startTimeUs: Long, durationUs: Long, cues: List<Any?>) :
    CuesWithTiming(cues.filterIsInstance<Cue>(), startTimeUs, durationUs)
