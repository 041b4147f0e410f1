package unnamed;

public final class StartStopObserver implements LifecycleListener {

    public final VisibilityState state;

    public StartStopObserver(VisibilityState state) {
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleHost source, LifecycleEvent event) {
        // Only start and stop change the flag; other events leave it as it was.
        if (event == LifecycleEvent.ON_START) {
            this.state.started = true;
        } else if (event == LifecycleEvent.ON_STOP) {
            this.state.started = false;
        }
    }
}
