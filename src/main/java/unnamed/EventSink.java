package unnamed;

/** An event that delivers itself to one listener. */
public interface EventSink {
    void accept(SinkEvent listener);
}
