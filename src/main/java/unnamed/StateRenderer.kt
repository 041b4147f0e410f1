package unnamed

/** Shows each state a screen's flow emits on its target (the default kind of [RecordingListCollector]). */
interface StateRenderer {
    fun render(target: RenderTarget, state: ScreenState)
}

/** Where a [StateRenderer] shows a state. */
interface RenderTarget

/** One state of a screen. */
interface ScreenState
