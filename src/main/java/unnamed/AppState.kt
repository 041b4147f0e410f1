package unnamed

/** The app-wide state a screen reads through ViewUtils.appState. */
class AppState(graph: AppComponent) {
    /** The parental PIN session. */
    @JvmField
    val parentalLock = UnlockState(graph.parentalLock)

    /** The settings store, as the catch-up check takes its configuration. */
    @JvmField
    val catchupSources: AppComponents = graph.components
}
