package unnamed

import java.util.regex.Pattern

/** The splitter a split strategy serves. */
typealias TextProcessor = ChangeSet

/** Finds the separators of a splitter in a sequence. */
interface SplitStrategy {
    fun iterator(splitter: TextProcessor, toSplit: CharSequence): Iterator<String>
}

/**
 * The parts of [toSplit] between the separators of [strategy]'s pattern (a PlayerBridge over a
 * java.util.regex.Pattern), in order; empty parts are kept.
 */
class SplitIterator(strategy: PlayerBridge, @JvmField val splitter: TextProcessor, private val toSplit: CharSequence, @JvmField val kind: Byte) :
    AbstractIterator<String>() {
    private val matcher = (strategy.delegate as Pattern).matcher(toSplit)
    private var offset = 0

    override fun computeNext() {
        if (offset < 0) return done()
        var start = offset
        while (true) {
            val found = matcher.find(start)
            if (!found) {
                setNext(toSplit.subSequence(offset, toSplit.length).toString())
                offset = -1
                return
            }
            // An empty match at the current offset would give an endless run of empty parts.
            if (matcher.end() == offset) {
                start++
                if (start > toSplit.length) {
                    setNext(toSplit.subSequence(offset, toSplit.length).toString())
                    offset = -1
                    return
                }
                continue
            }
            setNext(toSplit.subSequence(offset, matcher.start()).toString())
            offset = matcher.end()
            return
        }
    }
}
