package unnamed;

/** Told about the transfers of an a10 data source. */
public interface s23 {
}
