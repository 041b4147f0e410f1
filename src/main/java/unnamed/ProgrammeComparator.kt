package unnamed

/** Orders programmes by start time, earliest first ([kind] 18, the overlay's schedule). */
class ProgrammeComparator(@JvmField val kind: Int) : Comparator<Programme> {
    override fun compare(a: Programme, b: Programme): Int = a.startMs.compareTo(b.startMs)
}
