package unnamed

import android.app.Activity
import android.content.Context

/** A list of options shown as the side menu of the activity [context] belongs to. */
object OptionsSheet {
    fun show(context: Context, title: String, options: List<MenuItem2>, subtitle: String?, onSelect: Transformer) =
        Brand.showSideMenu(context as Activity, title, options, subtitle, onSelect)
}
