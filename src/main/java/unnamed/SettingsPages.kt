package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.leanback.widget.TitleViewAdapter
import com.fenrevel.player.alerts.NewEpisodeWorker

// The pages that edit settings or show a hero over rows, as their coroutine steps reach them.

/** The settings a page saves: the settings record as the page edited it. */
typealias PlaybackSettings = AppSettings

typealias GuideSettings = AppSettings

/** What a page reaches of the app graph from its fragment. */
class PageGraph(private val graph: AppComponent) {
    val settings: SettingsWriter get() = SettingsWriter(graph.components)
    val series: StreamProvider get() = graph.catalog
}

fun appGraph(fragment: Fragment): PageGraph = PageGraph(fragment.requireContext().appContainer())

class SettingsWriter(private val store: AppComponents) {
    /** Stores [settings] in place of the current ones. */
    suspend fun save(settings: AppSettings) {
        store.updateSettings(object : Transformer {
            override fun invoke(value: Any?): Any? = settings
        })
    }
}

/** A playlist's settings page; its header shows the playlist's name. */
abstract class PlaylistSettingsFragment : Fragment() {
    abstract val viewModel: PlaylistSettingsModel
}

class PlaylistSettingsModel(val header: TitleViewAdapter)

/** A page with a hero banner over rows; the banner shows details of the item focused in [focusedRow]. */
abstract class HomeFragment : Fragment() {
    val detailsCache = HashMap<Long, SeriesEntity>()
    var heroVisible = false
    var focusedRow: HomeRow? = null
    abstract val hero: HeroBanner
}

fun interface HeroBanner {
    fun bind(row: HomeRow, details: SeriesEntity)
}

/** (Re)schedules the periodic new-episode check after its settings changed; a schedule in place is kept. */
fun NewEpisodeWorker.Companion.schedule(context: Context) = check(context)
