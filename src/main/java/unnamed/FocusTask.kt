package unnamed

/** Posted after the recordings list is rebuilt, so the list keeps the focus it had. */
class FocusTask(private val screen: ChannelScreen, private val kind: Int) : Runnable {
    override fun run() {
        screen.list.requestFocus()
    }
}
