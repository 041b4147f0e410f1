package unnamed;

/** A view model kept in a ModelStore; onCleared runs once when its store drops it. */
public abstract class ViewModelBase {
    private boolean cleared;

    protected void onCleared() {
    }

    public final void clear() {
        if (!cleared) {
            cleared = true;
            onCleared();
        }
    }
}
