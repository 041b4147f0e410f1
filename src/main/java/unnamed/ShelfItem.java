package unnamed;

/** A row of the VOD browse list that carries its own cards (a shelf). */
public interface ShelfItem {
}
