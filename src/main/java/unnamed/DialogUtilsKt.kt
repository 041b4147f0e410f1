/*
 * Static entry points that hand dialog and key requests to Brand. showListDialog and dispatchKey
 * are aliases that call showSideMenu and handlePinPadKey, so each pair behaves the same.
 */
package unnamed

import android.app.Activity
import android.view.KeyEvent

/** List dialogs are shown as side menus; the PIN pad gets keys before the activity. */
object DialogUtilsKt {
    @JvmStatic
    fun showSideMenu(activity: Activity, title: String, options: List<MenuItem2>, subtitle: String?, onSelect: Transformer) =
        Brand.showSideMenu(activity, title, options, subtitle, onSelect)

    @JvmStatic
    fun showListDialog(activity: Activity, title: String, options: List<MenuItem2>, subtitle: String?, onSelect: Transformer) =
        showSideMenu(activity, title, options, subtitle, onSelect)

    @JvmStatic
    fun handlePinPadKey(activity: BaseActivity, event: KeyEvent): Boolean = Brand.handlePinPadKey(activity, event)

    @JvmStatic
    fun dispatchKey(activity: BaseActivity, event: KeyEvent): Boolean = handlePinPadKey(activity, event)
}
