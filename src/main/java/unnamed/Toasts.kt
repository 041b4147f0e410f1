package unnamed

import android.content.Context

/** A short toast, as the Kotlin tasks call it. */
fun showToast(context: Context, text: CharSequence) = ViewUtils.showToast(context, text)
