/*
 * Builds every row's views in code: kind 0 is a focusable text row per category, and kind 1 is a
 * vertical block with a title text over a horizontal row of cards. Both kinds read their data from
 * the fragment at bind time, so counts and contents follow whatever the fragment's lists hold when
 * the adapter is notified. A card row is either a shelf with its own cards, or a grid row that
 * takes up to seven of the fragment's loaded items, starting at the row's offset.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The two lists of the VOD browse screen: kind 0 the categories panel, kind 1 the rows of
 * posters (shelves first, then the category's grid in rows of seven).
 */
class VodAdapter(private val fragment: VodBrowseFragment, private val kind: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: ViewGroup) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = if (kind == 0) fragment.categories.size else fragment.rowItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Eight density-independent pixels in pixels, for example 16 px at density 2.0.
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        if (kind == 0) {
            val row = LinearLayout(context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            row.layoutParams = ViewGroup.LayoutParams(-1, -2)
            val text = TextView(context)
            text.setPadding(pad * 2, pad, pad * 2, pad)
            text.isFocusable = true
            text.gravity = Gravity.CENTER_VERTICAL
            row.addView(text, LinearLayout.LayoutParams(-1, -2))
            return Holder(row)
        }
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = ViewGroup.LayoutParams(-1, -2)
        row.addView(TextView(context).apply { setPadding(0, pad, 0, pad / 2) })
        row.addView(LinearLayout(context), LinearLayout.LayoutParams(-1, -2))
        return Holder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val root = holder.itemView as LinearLayout
        if (kind == 0) {
            val category = fragment.categories[position]
            val text = root.getChildAt(0) as TextView
            text.text = if (category.count != null) "${category.name}  ${category.count}" else category.name
            text.isSelected = category.id == fragment.selectedCategoryId
            text.setOnClickListener {
                fragment.selectCategory(category)
                fragment.hidePanel()
            }
            return
        }
        val title = root.getChildAt(0) as TextView
        val cardsRow = root.getChildAt(1) as LinearLayout
        val item = fragment.rowItems[position]
        val shelf = item as? Shelf
        @Suppress("UNCHECKED_CAST")
        val cards: List<VodCardItem>
        val offset: Int
        if (shelf != null) {
            title.text = shelf.title
            cards = shelf.cards as List<VodCardItem>
            offset = 0
        } else {
            val grid = item as PosterRow
            title.text = grid.title ?: ""
            offset = grid.offset
            // The slice stops at the list's end, so in a 10-item list the row at offset 7 gets
            // three cards.
            cards = fragment.loadedItems.subList(offset, minOf(offset + 7, fragment.loadedItems.size))
        }
        title.visibility = if (title.text.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        // A recycled holder still holds the cards of the row it showed before, so they are removed
        // before rebinding.
        cardsRow.removeAllViews()
        cards.forEachIndexed { column, card ->
            val view = fragment.createCard(cardsRow)
            (view.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = fragment.cardSpacing
            // The continue flag is true only for the shelf keyed "__continue". The focus callback
            // gets offset plus column: the item's index in loadedItems for grid rows, and just the
            // column for shelves.
            fragment.bindCard(view, card, column, shelf?.key == "__continue") {
                fragment.onCardFocused(card, offset + column, shelf)
            }
            cardsRow.addView(view)
        }
    }
}
