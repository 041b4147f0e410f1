package unnamed

import java.util.regex.Matcher
import java.util.regex.Pattern

/** The splitter a split strategy serves. */
typealias TextProcessor = ChangeSet

/** Splits at every match of the pattern that [strategy] (a PlayerBridge) holds. */
class SplitIterator(strategy: PlayerBridge, splitter: TextProcessor, toSplit: CharSequence, @JvmField val kind: Byte) :
    SplittingIterator(splitter, toSplit) {
    private val matcher: Matcher = (strategy.delegate as Pattern).matcher(toSplit)

    override fun separatorStart(start: Int): Int = if (matcher.find(start)) matcher.start() else -1

    override fun separatorEnd(separatorPosition: Int): Int = matcher.end()

    /** As java.util.Iterator's default: the split text can't be changed. */
    override fun remove() = throw UnsupportedOperationException("remove")
}
