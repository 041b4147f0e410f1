package unnamed;

/** Told about the events of a session. */
public interface SessionCallback {
}
