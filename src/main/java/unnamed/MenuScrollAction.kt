package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Brings the menu row at [index] into view and focuses it; a negative index only focuses the list. */
class MenuScrollAction(private val list: RecyclerView, private val index: Int, kind: Int) : Runnable {
    override fun run() {
        if (index >= 0) list.scrollToPosition(index)
        list.post {
            val row = if (index >= 0) list.findViewHolderForAdapterPosition(index)?.itemView else null
            if (row == null || !row.requestFocus()) list.requestFocus()
        }
    }
}
