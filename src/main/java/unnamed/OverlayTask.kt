package unnamed

/** Moves focus to the overlay's channel list once it has laid out its selected row. */
class OverlayTask(private val overlay: OverlayView) : Runnable {
    constructor(overlay: OverlayView, kind: Int) : this(overlay)

    override fun run() {
        overlay.grid.requestFocus()
        overlay.resetAutoHide()
    }
}
