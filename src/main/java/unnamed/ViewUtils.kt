package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fenrevel.player.FenreVelApp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Small view, toast and time-text helpers shared by the screens. */
object ViewUtils {
    /** Short time of day, in the device's locale. */
    @JvmField
    val dateFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    @JvmStatic
    fun getApp(context: Context): FenreVelApp = context.applicationContext as FenreVelApp

    /** The app graph as the overlay's loaders reach it from an activity. */
    @JvmStatic
    fun appContainer(context: Context): Injection = Injection.from(context)

    @JvmStatic
    fun appContainer(fragment: Fragment): Injection = Injection.from(fragment.requireContext())

    /** The app's services, for the parental session. */
    @JvmStatic
    fun services(context: Context): Services = Services(getApp(context).graph)

    @JvmStatic
    fun showToast(context: Context, text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(context: Context, text: CharSequence) = showToast(context, text)

    @JvmStatic
    fun toast(context: Context, text: CharSequence) = showToast(context, text)

    /** VISIBLE when [visible], else GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibleIf(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun show(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun formatTime(ms: Long): String = dateFormat.format(Date(ms))

    /** For example "20:00 – 21:30". */
    @JvmStatic
    fun formatTimeRange(startMs: Long, endMs: Long): String = formatTime(startMs) + " – " + formatTime(endMs)

    @JvmStatic
    fun formatRange(startMs: Long, endMs: Long): String = formatTimeRange(startMs, endMs)

    /** Weekday, day and month, for example "Mon 14 Dec". */
    @JvmStatic
    fun formatDate(ms: Long): String {
        val pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM")
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))
    }

    /** Date and time, for example "Mon 14 Dec 20:00". */
    @JvmStatic
    fun formatTimestamp(ms: Long): String = formatDate(ms) + " " + formatTime(ms)

    /** For example "1.2 GB" (units of 1000, as the system shows sizes). */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        if (bytes < 1000L) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1000.0 && unit < SIZE_UNITS.size - 1) {
            value /= 1000.0
            unit++
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, SIZE_UNITS[unit])
    }

    private val SIZE_UNITS = arrayOf("B", "kB", "MB", "GB", "TB")

    /** Asks, from Android 13 on, for the notification permission a reminder or recording needs. */
    @JvmStatic
    fun prepareScheduling(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 33 &&
            activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }

    @JvmStatic
    fun findComponent(context: Context): ComponentReference = ComponentReference(getApp(context).graph)

    @JvmStatic
    fun appState(fragment: Fragment): AppState = AppState(getApp(fragment.requireContext()).graph)

    /** Dismisses the dialogs the activity's fragment manager shows. */
    @JvmStatic
    fun dismissDialogs(activity: androidx.fragment.app.FragmentActivity) {
        for (fragment in activity.supportFragmentManager.fragments) {
            if (fragment is androidx.fragment.app.DialogFragment) fragment.dismissAllowingStateLoss()
        }
    }
}
