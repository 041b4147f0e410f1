package unnamed;

import java.util.LinkedHashSet;

/** Collects items in the order first added, each once. */
public final class ItemCollector extends LinkedHashSet<Object> {
}
