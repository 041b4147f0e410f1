package unnamed;

/** How exact a decoded size must be (Precision is the one kind). */
public interface n12 {
}
