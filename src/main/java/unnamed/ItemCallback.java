package unnamed;

/** Receives the result of a list load. */
public interface ItemCallback {
    void onResult(ResultValue result);
}
