package unnamed

import android.widget.TextView

/** The pin pad's dot row, under the name the pad's callers use. */
object Intrinsics2 {
    @JvmStatic
    fun updatePinDots(dotsView: TextView, digits: StringBuilder) = Brand.updateDots(dotsView, digits)
}
