package unnamed

/** The segments of a DASH representation: their numbers, times and URIs. Times are in microseconds. */
interface SegmentIndex {
    fun getFirstSegmentNum(): Long

    fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long

    fun getTimeUs(segmentNum: Long): Long

    fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long

    fun getSegmentUrl(segmentNum: Long): SegmentUri

    fun getSegmentCount(periodDurationUs: Long): Long

    fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    /** True when the index lists its segments one by one. */
    fun isExplicit(): Boolean
}

/** A byte range of a resource: [length] -1 runs to its end. The reference is resolved against a base URI. */
class SegmentUri(@JvmField val start: Long, @JvmField val length: Long, @JvmField val referenceUri: String)
