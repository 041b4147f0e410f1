package unnamed;

/** An image request, as event listener factories are given it. */
public interface q31 {
}
