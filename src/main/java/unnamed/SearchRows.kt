/*
 * Backs a leanback row adapter with a plain list: size and get read items, and addAll appends rows
 * and then reports the inserted range. Changes lets code that edits items directly send the
 * matching range notices itself.
 */
package unnamed

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter

/** The rows of the search screen; [observable] reports changes made directly to [items]. */
class SearchRows(presenter: Presenter) : ObjectAdapter(presenter) {
    @JvmField val items = ArrayList<Any?>()
    @JvmField val observable = Changes()

    override fun size(): Int = items.size

    override fun get(position: Int): Any? = items[position]

    fun addAll(rows: Collection<Any?>) {
        // start is taken before appending, so adding two rows to three gives
        // notifyItemRangeInserted(3, 2).
        val start = items.size
        items.addAll(rows)
        notifyItemRangeInserted(start, rows.size)
    }

    inner class Changes {
        fun notifyItemRangeRemoved(start: Int, count: Int) = this@SearchRows.notifyItemRangeRemoved(start, count)

        fun notifyItemRangeInserted(start: Int, count: Int) = this@SearchRows.notifyItemRangeInserted(start, count)
    }
}
