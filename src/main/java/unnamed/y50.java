package unnamed;

/** Makes the spans that draw emoji. */
public interface y50 {
}
