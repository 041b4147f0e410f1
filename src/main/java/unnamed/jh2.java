package unnamed;

/** How an image is scaled into its target (Scale is the one kind). */
public interface jh2 {
}
