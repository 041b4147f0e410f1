package unnamed;

/** Turns a state holder's state into its next state. */
public interface StateUpdate {
    Object apply(Object state);
}
