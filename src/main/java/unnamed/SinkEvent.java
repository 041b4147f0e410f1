package unnamed;

/** A listener that a load event is delivered to. */
public interface SinkEvent {
}
