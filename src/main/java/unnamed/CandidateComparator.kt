package unnamed

/** Orders address candidates by priority, lowest first. */
class CandidateComparator(private val kind: Byte) : Comparator<UrlCandidate> {
    override fun compare(a: UrlCandidate, b: UrlCandidate): Int = a.priority.compareTo(b.priority)
}
