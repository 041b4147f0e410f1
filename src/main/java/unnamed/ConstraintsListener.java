package unnamed;

/** Told each time the constraints of a tracked work spec become met or unmet. */
public interface ConstraintsListener {
    void onConstraintsStateChanged(yh3 spec, Object state);
}
