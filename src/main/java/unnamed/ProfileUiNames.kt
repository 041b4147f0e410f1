package unnamed

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.flow.Flow

// The names loadProfileUi (ProfileUiLoader.kt) reads on the activity, the graph and the settings.

/** The activity's view of the app: its key maps and the graph. */
class ActivityContainer(@JvmField val keyMaps: KeyMapper, @JvmField val appComponent: AppComponent)

val MainActivity.container: ActivityContainer
    get() = (application as FenreVelApp).let { ActivityContainer(it.getKeymaps(), it.getGraph()) }

val AppComponent.activeProfileManager: ActiveProfileManager get() = profiles

/** The settings flow itself, under the name of the store's queue. */
val Flow<AppSettings>.queue: Flow<AppSettings> get() = this

/** Seconds the player's info panel stays up. */
val AppSettings.overlaySeconds: Int get() = panelTimeoutSec

/** A black screen between channels: the last frame is not kept. */
val AppSettings.clearOnReset: Boolean get() = showBlackScreenOnSwitch

/** A round avatar in the profile's colour (a colour name or #RRGGBB); [size] in px, or -1 to take the view's size. */
fun avatarDrawable(profile: Profile, size: Int): Drawable = GradientDrawable().apply {
    shape = GradientDrawable.OVAL
    setColor(runCatching { Color.parseColor(profile.color) }.getOrDefault(Color.GRAY))
    if (size > 0) setSize(size, size)
}

// The names loadVodCategories reads on the VOD browse screen and the graph.

fun VodBrowseFragment.daggerViewModelProvider(): AppComponent = repositories()

/** One category of the catalog and how many titles it holds. */
class CategoryCount(@JvmField val name: String?, @JvmField val count: Int)

/** The catalog's movie and series categories, with their sizes. */
class VodCatalog(private val catalog: StreamProvider) {
    suspend fun getMoviesCategories(): List<CategoryCount> = counts(MediaKind.MOVIE)

    suspend fun getSeriesCategories(): List<CategoryCount> = counts(MediaKind.SERIES)

    private suspend fun counts(kind: MediaKind) = catalog.categories(kind).map { CategoryCount(it.name, it.count ?: 0) }

    /** Movie [id]'s details fetched again from its playlist source; null for an unknown id. */
    suspend fun loadInfo(id: String): MovieEntity? =
        id.toLongOrNull()?.let { catalog.getMovie(it) }?.let { catalog.refreshMovie(it) }
}

val AppComponent.vodCatalog: VodCatalog get() = VodCatalog(catalog)
