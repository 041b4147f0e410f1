package unnamed;

/** A work constraint: the flow of its states for the given constraints, and whether it holds a WorkSpec back now. */
public interface FlowProvider {
    ChannelFlow createFlow(WorkerTag constraints);

    boolean matches(WorkSpec spec);

    /** Whether the WorkSpec asks for this constraint at all. */
    boolean matchesSpec(WorkSpec spec);
}
