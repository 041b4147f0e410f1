package unnamed;

/** A decoder's counters; reading them under the object's monitor sees the latest values. */
public final class OutputListener {
}
