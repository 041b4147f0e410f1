package unnamed;

/** One kind of work constraint, read from tracker a: b tells whether a work spec has it. */
public abstract class ah {
    public final qw a;

    public ah(qw tracker) {
        this.a = tracker;
    }

    public abstract boolean b(yh3 workSpec);
}
