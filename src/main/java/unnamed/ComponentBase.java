package unnamed;

/** Base of the app's generated component holders; a holder with nothing of its own extends it as is. */
public class ComponentBase {
}
