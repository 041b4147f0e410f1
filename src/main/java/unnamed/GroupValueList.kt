package unnamed

import java.util.regex.Matcher

/** The group values of a regex match (see AppComponents.groupValues): an unmatched group reads "". */
class GroupValueList(private val match: AppComponents) : AbstractList<String>() {
    override val size: Int
        get() = (match.context as Matcher).groupCount() + 1

    override fun get(index: Int): String = (match.context as Matcher).group(index) ?: ""
}
