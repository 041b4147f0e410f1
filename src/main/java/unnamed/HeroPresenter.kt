/*
 * Fills the hero views from the focused card: bind records the card in item, then takes each text
 * from the movie row first and the card's series second, hiding year, rating and duration when
 * they have no value. The views are looked up once, from root, when the presenter is built.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.fenrevel.player.R

/** The large preview above the VOD rows: artwork, title, facts and plot of the focused card. */
class HeroPresenter(private val fragment: VodBrowseFragment, root: View) {
    @JvmField val content: View = root.findViewById(R.id.hero_content)
    @JvmField val image: ImageView = root.findViewById(R.id.hero_image)
    @JvmField val title: TextView = root.findViewById(R.id.hero_title)
    @JvmField val subtitle: TextView = root.findViewById(R.id.hero_subtitle)
    @JvmField val description: TextView = root.findViewById(R.id.hero_description)
    @JvmField val year: TextView = root.findViewById(R.id.hero_year)
    @JvmField val rating: TextView = root.findViewById(R.id.hero_rating)
    @JvmField val duration: TextView = root.findViewById(R.id.hero_duration)
    @JvmField var item: VodCardItem? = null

    /** Shows [card]; [movie] is the movie row with the most details known, for movie cards. */
    fun bind(card: VodCardItem, movie: MovieEntity?) {
        item = card
        content.visibility = View.VISIBLE
        title.text = card.title
        val series = (card as? EpisodeCardItem)?.series
        // A genre from either row is used before any category name; the text is empty when none is
        // known.
        subtitle.text = movie?.genre ?: series?.genre ?: movie?.categoryName ?: series?.categoryName ?: ""
        description.text = movie?.plot ?: series?.plot ?: ""
        val releaseYear = movie?.releaseYear ?: series?.releaseYear
        year.text = releaseYear?.toString() ?: ""
        year.visibility = if (releaseYear != null) View.VISIBLE else View.GONE
        val score = card.rating
        // A null or zero score counts as no rating; 7.26 shows as 7.3, formatted in the default
        // locale.
        rating.text = if (score != null && score > 0.0) String.format("%.1f", score) else ""
        rating.visibility = if (score != null && score > 0.0) View.VISIBLE else View.GONE
        val minutes = movie?.durationSec?.let { it / 60 }
        // A durationSec of 5430 gives 90 minutes, shown as 1h 30m; under a minute gives 0 and
        // hides the view.
        duration.text = if (minutes != null && minutes > 0) "${minutes / 60}h ${minutes % 60}m" else ""
        duration.visibility = if (minutes != null && minutes > 0) View.VISIBLE else View.GONE
        // The movie's backdrop comes first, then the series' backdrop, and the card's poster is
        // the fallback.
        image.load(movie?.backdropUrl ?: series?.backdropUrl ?: card.posterUrl)
    }
}
