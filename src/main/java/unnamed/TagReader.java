package unnamed;

/** Base of the readers of one kind of FLV tag payload; output receives the parsed samples. */
public abstract class TagReader {
    public final Object output;

    public TagReader(Object output) {
        this.output = output;
    }
}
