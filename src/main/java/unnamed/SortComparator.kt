package unnamed

/** Orders a channel's programmes by start, then end (kind 11, EpgProgrammeLoader's overlap trim). */
class SortComparator(private val kind: Byte) : Comparator<Programme> {
    override fun compare(a: Programme, b: Programme): Int =
        if (a.startMs != b.startMs) a.startMs.compareTo(b.startMs) else a.endMs.compareTo(b.endMs)
}
