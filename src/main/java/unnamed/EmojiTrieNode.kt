package unnamed

import android.util.SparseArray

/** A node of the code point trie: children by code point, and the glyph a full sequence ends on. */
class EmojiTrieNode(size: Int = 1) {
    private val children = SparseArray<EmojiTrieNode>(size)
    var glyph: EmojiGlyph? = null
        private set

    /** Adds the code points [start]..[end] of [glyph] below this node. */
    fun put(glyph: EmojiGlyph, start: Int, end: Int) {
        val codepoint = glyph.codepointAt(start)
        var node = children.get(codepoint)
        if (node == null) {
            node = EmojiTrieNode()
            children.put(codepoint, node)
        }
        if (end > start) node.put(glyph, start + 1, end) else node.glyph = glyph
    }
}
