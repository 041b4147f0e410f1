package unnamed

import android.media.tv.TvContract
import com.fenrevel.player.FenreVelApp

/** Builds the Watch Next programs of the continue-watching items. */
object WatchNextSync {
    /** The Watch Next row of an item: the preview program's columns, without channel and weight. */
    fun toProgram(item: HomeItem): f32 {
        val program = TvChannelManager.buildChannelValues(item.toProgram(), 0L, 0)
        program.a.remove("channel_id")
        program.a.remove("weight")
        program.a.put("watch_next_type", TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
        program.a.put("last_engagement_time_utc_millis", item.lastWatchedAt)
        return program
    }

    /** The hash of everything the program shows (the flag toProgram stores); a changed item gets another value. */
    fun contentVersion(item: HomeItem): Long {
        var hash = -3750763034362895579L
        for (c in item.toProgram().a()) hash = (hash xor c.code.toLong()) * 1099511628211L
        return hash
    }
}

/** The content of the home-screen rows, as the home items builder gives it. */
object HomeRowContent {
    suspend fun continueWatching(component: AppComponent, app: FenreVelApp): List<HomeItem> = HomeItemsBuilder.buildHomeItems(component, app)

    suspend fun favorites(component: AppComponent, app: FenreVelApp): List<HomeItem> = HomeItemsBuilder.buildChannelItems(component, app)

    suspend fun recentlyAdded(component: AppComponent, app: FenreVelApp): List<HomeItem> = HomeItemsBuilder.buildNewItems(component, app)
}
