package unnamed;

/** Common base of Placeholder. */
public abstract class ElementBase {
}
