package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity

/**
 * One season's row of episode cards on the details screen. A card shows how far the episode was
 * watched and whether it is downloaded; OK plays it, a long press opens its download menu.
 */
class EpisodeAdapter(
    private val activity: VodDetailsActivity,
    private val series: SeriesEntity,
    @JvmField val items: List<EpisodeEntity>,
) : RecyclerView.Adapter<EpisodeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_vod_card, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val episode = items[position]
        val view = holder.itemView
        val key = EpisodeKeys.key(series, episode)
        val title = "${episode.number}. ${episode.title}"
        // A finished download is marked on the title.
        val downloaded = activity.downloadsByKey[key]?.status == "READY"
        view.findViewById<TextView>(R.id.card_title).text = if (downloaded) "$title  ⤓" else title
        ViewUtils.setVisible(view.findViewById(R.id.rating), false)
        val entry = activity.episodesByKey[key]
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        val watched = entry != null && entry.duration > 0L && entry.position > 0L
        ViewUtils.setVisible(progressBar, watched)
        if (watched) progressBar.progress = (entry!!.position * 1000L / entry.duration).toInt()
        view.findViewById<ImageView>(R.id.poster).load(episode.posterUrl ?: series.posterUrl)
        view.setOnClickListener { activity.playEpisode(episode) }
        view.setOnLongClickListener {
            activity.showEpisodeMenu(series, episode)
            true
        }
    }
}
