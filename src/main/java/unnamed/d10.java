package unnamed;

/** Describes the data an a10 data source opens. */
public final class d10 {
}
