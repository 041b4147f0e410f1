package unnamed;

/** The view a text helper is made for. */
public interface OwnerView {
}
