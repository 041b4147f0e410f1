/*
 * Fills the details screen's related-titles row with poster cards of one fixed width, built by the
 * activity. Each card is bound with its title, rating and poster, and its progress bar is hidden.
 * A tap goes to an ActionClickListener that is given the activity and that card.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity

/** The details screen's "more like this" row: poster cards that open their own details. */
class MoreLikeAdapter(
    private val activity: VodDetailsActivity,
    private val items: List<Any>,
    private val width: Int,
) : RecyclerView.Adapter<MoreLikeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(VodDetailsActivity.createPosterCard(parent, width))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every item must be a VodCardItem, and anything else throws ClassCastException here.
        val card = items[position] as VodCardItem
        val view = holder.itemView
        view.findViewById<TextView>(R.id.card_title).text = card.title
        val ratingView = view.findViewById<TextView>(R.id.rating)
        val rating = card.rating
        // The rating is shown only when present and above zero, to one decimal, so 6.84 shows as
        // "6.8".
        ViewUtils.setVisible(ratingView, rating != null && rating > 0.0)
        if (rating != null && rating > 0.0) ratingView.text = String.format("%.1f", rating)
        ViewUtils.setVisible(view.findViewById(R.id.progress), false)
        view.findViewById<ImageView>(R.id.poster).load(card.posterUrl)
        view.setOnClickListener(ActionClickListener(activity, card, 16))
    }
}
