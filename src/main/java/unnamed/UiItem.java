package unnamed;

/** One result card of the search screen. */
public interface UiItem {
}
