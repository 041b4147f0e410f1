package unnamed;

/** The outcome of an update check; UpdateOffer carries an update to offer. */
public interface UpdateResult {
}
