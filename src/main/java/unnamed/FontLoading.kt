package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

object bd2 {
    /** The font of [id] in [style]; [callback] hears when a downloadable font arrives. */
    @Suppress("UNUSED_PARAMETER")
    fun a(context: Context, id: Int, value: TypedValue, style: Int, callback: ResourcesCompat.FontCallback?, fromInflater: Boolean): Typeface? =
        ResourcesCompat.getFont(context, id, value, style, callback)
}
