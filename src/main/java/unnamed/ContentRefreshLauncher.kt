/*
 * Bundles the values for a parallel fetch into a single ParallelFetchJob and runs it through
 * CoroutineHelpers.runScope, returning whatever that call yields.
 */
package unnamed

import java.util.ArrayList
import java.util.LinkedHashMap

class ContentRefreshLauncher(
    private val menuBuilder: ChannelMenuBuilder,
    private val enabled: Boolean,
    private val playlistType: CatchupType,
    private val playlistRepository: PlaylistRepository,
    private val playlist: AccountRecord,
    private val timeout: Long,
    private val items: ArrayList<Any?>,
    private val started: Counter,
    private val progress: Counter,
    private val transform: Function1<Any?, Any?>,
    private val cache: LinkedHashMap<Any?, Any?>,
    private val force: Boolean,
) {
    /**
     * All twelve fields go through unchanged, in declaration order, followed by a trailing null.
     * Any field added here must keep that argument order in step with ParallelFetchJob's
     * constructor.
     */
    suspend fun launch(): Any? =
        CoroutineHelpers.runScope(
            ParallelFetchJob(
                menuBuilder,
                enabled,
                playlistType,
                playlistRepository,
                playlist,
                timeout,
                items,
                started,
                progress,
                transform,
                cache,
                force,
                null,
            ),
        )
}
