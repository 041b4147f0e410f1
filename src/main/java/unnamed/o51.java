package unnamed;

/** A stream of bytes to read from. */
public interface o51 extends okio.Source {
}
