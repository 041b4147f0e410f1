package unnamed

import android.content.Context

fun Context.showToast(text: CharSequence) = ViewUtils.showToast(this, text)

// Preference.setSummary under the name the settings code calls.
fun androidx.preference.Preference.x(summary: CharSequence?) {
    this.summary = summary
}
