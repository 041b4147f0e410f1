package unnamed;

/** The transition support used when no transition library is present. */
public final class EmptyHolder extends ViewFactory {
    public EmptyHolder() {
    }
}
