package unnamed;

/** An HTTP call whose outcome a callback is told. */
public interface u72 {
}
