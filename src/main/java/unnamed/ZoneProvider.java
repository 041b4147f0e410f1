package unnamed;

/** Supplies the zone of a timestamp. */
public interface ZoneProvider extends Zone {
}
