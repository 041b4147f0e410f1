package unnamed;

/** The outcome of a unit of background work; subclasses carry its output data. */
public abstract class WorkOutcome {
}
