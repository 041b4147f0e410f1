package unnamed;

/** The platform's fragment transition support. */
public final class DefaultViewFactory extends ViewFactory {
    public DefaultViewFactory() {
    }
}
