package unnamed

import android.content.Context

fun Context.showToast(text: CharSequence) = ViewUtils.showToast(this, text)
