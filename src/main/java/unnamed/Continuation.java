package unnamed;

/** A suspended call's frame (Continuation2) under the short name its frames extend. */
public abstract class Continuation extends Continuation2 {
    public Continuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
