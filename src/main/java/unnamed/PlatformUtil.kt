package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import kotlinx.coroutines.channels.Channel

object PlatformUtil {
    /** Device, model, manufacturer and API level, for logs. */
    @JvmField
    val DEVICE_INFO: String = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT

    /** A channel of [capacity]; [onUndelivered] sees elements that were sent but never received. */
    @JvmStatic
    fun newChannel(capacity: Int, onUndelivered: ((Any?) -> Unit)?, mask: Int): Channel<Any?> =
        Channel(capacity, onUndeliveredElement = onUndelivered)

    /** The size in bytes of the content at [uri], or 0 when it cannot be opened. */
    @JvmStatic
    fun contentSize(context: Context, uri: Uri): Long =
        context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize.coerceAtLeast(0L) } ?: 0L
}
