package unnamed;

/** An event an EventDispatcher delivers. */
public interface DispatchEvent {
}
