package unnamed

import java.util.regex.Matcher

/** The groups of a regex match (AppComponents kind 10): an unmatched group is null. */
class GroupCollection(private val match: AppComponents) : AbstractCollection<MatchGroup?>() {
    private val matcher: Matcher
        get() = match.context as Matcher

    override val size: Int
        get() = matcher.groupCount() + 1

    override fun iterator(): Iterator<MatchGroup?> = (0 until size).map { get(it) }.iterator()

    fun get(index: Int): MatchGroup? {
        val start = matcher.start(index)
        return if (start < 0) null else MatchGroup(matcher.group(index), start until matcher.end(index))
    }
}
