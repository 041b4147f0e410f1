package unnamed

import okhttp3.internal.platform.ConscryptPlatform

/** OkHttp's Conscrypt adapter, as the app's SocketAdapter. */
class ConscryptSocketAdapter : SocketAdapter,
    okhttp3.internal.platform.android.SocketAdapter by okhttp3.internal.platform.android.ConscryptSocketAdapter() {
    companion object {
        /** True when the Conscrypt provider can be loaded. */
        @JvmField
        val available: Boolean = ConscryptPlatform.isSupported
    }
}
