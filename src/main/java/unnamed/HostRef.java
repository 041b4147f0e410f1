package unnamed;

/** The host a ContextHolder belongs to. */
public interface HostRef {
}
