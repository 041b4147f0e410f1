package unnamed;

/** The work manager as the cancel tasks are handed it. */
public interface WorkManagerProvider {
}
