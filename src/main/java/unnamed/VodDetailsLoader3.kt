/*
 * Coroutine body that runs the VOD details activity's download action, using the menu item's key
 * as the action type and the stored download item as its target.
 */
package unnamed

import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.CoroutineScope

class VodDetailsLoader3(
    private val activity: VodDetailsActivity,
    private val item: MenuItem2,
    private val download: DownloadItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load(){
        val type = this.item.key
        this.activity.runDownloadAction(type, this.download)
    }

}
