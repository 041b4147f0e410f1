package unnamed

import android.content.Context
import android.view.View
import com.fenrevel.player.FenreVelApp

/** View and app helpers under the names the screens call them by (ViewUtils does the work). */
object AppUtilsKt {
    @JvmStatic
    fun app(context: Context): FenreVelApp = ViewUtils.getApp(context)

    @JvmStatic
    fun showToast(context: Context, text: CharSequence) = ViewUtils.showToast(context, text)

    @JvmStatic
    fun showMessage(context: Context, text: CharSequence) = ViewUtils.showToast(context, text)

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = ViewUtils.setVisible(view, visible)

    /** A byte count for display, e.g. "1.5 GB". */
    @JvmStatic
    fun format(bytes: Long): String = ViewUtils.formatSize(bytes)
}

/** The app's object graph. */
fun FenreVelApp.component(): AppComponent = graph
