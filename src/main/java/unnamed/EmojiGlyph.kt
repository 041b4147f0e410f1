package unnamed

/** Emoji [index] of the metadata list held by [repo] (an AppComponents of kind 11). */
class EmojiGlyph(private val repo: AppComponents, private val index: Int) {

    /** The glyph's table in the list's vector of items (field 6). */
    fun metadataItem(): EmojiMetadataTable {
        val list = repo.context as EmojiMetadataTable
        val element = list.vectorStart(6) + index * 4
        return EmojiMetadataTable(list.buffer, element + list.buffer.getInt(element))
    }

    /** Code point [i] of the emoji (vector field 16). */
    fun codepointAt(i: Int): Int {
        val item = metadataItem()
        return item.buffer.getInt(item.vectorStart(16) + i * 4)
    }
}
