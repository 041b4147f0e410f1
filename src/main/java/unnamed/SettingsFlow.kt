package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow

/** The settings flow, with the LAN sync switch that is kept beside it ("iw_sync" preferences). */
class SettingsFlow(private val context: Context, flow: Flow<AppSettings>) : Flow<AppSettings> by flow {
    /** Whether LAN sync is switched on, so its keep-alive service should run (on until switched off). */
    fun isKeepAliveEnabled(): Boolean =
        context.getSharedPreferences("iw_sync", Context.MODE_PRIVATE).getBoolean("enabled", true)
}
