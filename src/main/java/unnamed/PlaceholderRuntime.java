package unnamed;

/**
 * Adds nothing to ComponentBase; all behaviour is inherited.
 */
public final class PlaceholderRuntime extends ComponentBase {
}
