/*
 * Builds plain two-line rows in code and binds each one by the type of its item: side-menu entries
 * or the guide's channel groups. Menu entries hand the adapter itself to their click handler, and
 * group rows hand the guide fragment. Each constructor fills just one of listener and fragment.
 * Callers replace items from outside, then call refresh to redraw every row.
 */
package unnamed

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of a side menu ([MenuItem2], clicks go to [listener]) or of the guide's group panel
 * ([ChannelGroup], clicks go to the owning [GuideFragment]).
 */
class MenuAdapter private constructor(
    @JvmField var items: List<*>,
    @JvmField val listener: Any?,
    private val fragment: GuideFragment?,
) : RecyclerView.Adapter<MenuAdapter.Row>() {

    constructor(actions: List<MenuItem2>, listener: ActionDispatcher) : this(actions, listener, null)

    constructor(fragment: GuideFragment) : this(emptyList<Any>(), null, fragment)

    class Row(val view: LinearLayout, val title: TextView, val subtitle: TextView) : RecyclerView.ViewHolder(view)

    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val context = parent.context
        // This is 12 dp of padding on each side, converted to pixels by screen density, so at
        // density 2.0 it is 24 px.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        val title = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f) }
        val subtitle = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) }
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(pad, pad, pad, pad)
            isFocusable = true
            isClickable = true
            addView(title)
            addView(subtitle)
        }
        return Row(view, title, subtitle)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        // An item of any other type matches no branch, so the recycled row keeps whatever text and
        // listener it had before.
        when (val item = items[position]) {
            is MenuItem2 -> {
                // A checked entry is marked and set in bold; null means the entry is not a choice.
                holder.title.text = if (item.selected == true) "✓ ${item.title}" else item.title
                holder.title.setTypeface(null, if (item.selected == true) Typeface.BOLD else Typeface.NORMAL)
                holder.subtitle.text = item.subtitle
                holder.subtitle.visibility = if (item.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
                // Rows are recycled, so enabled state, focus and opacity are set on every bind; a
                // disabled entry is unfocusable and drawn at half opacity.
                holder.view.isEnabled = !item.disabled
                holder.view.isFocusable = !item.disabled
                holder.view.alpha = if (item.disabled) 0.5f else 1f
                holder.view.setOnClickListener(ActionClickListener(item, this, 12))
            }
            is ChannelGroup -> {
                holder.title.text = item.name
                // The typeface is reset because the recycled row may last have shown a checked
                // menu entry in bold.
                holder.title.setTypeface(null, Typeface.NORMAL)
                holder.subtitle.visibility = View.GONE
                holder.view.setOnClickListener(ActionClickListener(item, fragment, 1))
            }
        }
    }
}
