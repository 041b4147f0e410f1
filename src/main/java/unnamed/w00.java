package unnamed;

/** A source of bytes that a10 data sources extend. */
public interface w00 {
}
