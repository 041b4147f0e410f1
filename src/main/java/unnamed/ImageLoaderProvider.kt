package unnamed

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** The app's one image loader (built by FenreVelApp as coil's ImageLoaderFactory). */
object ImageLoaderProvider {
    @JvmStatic
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}
