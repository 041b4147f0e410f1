package unnamed;

/** A preference row of the work database: long value b under key a. */
public final class dz2 {
    public final String a;
    public final Long b;

    public dz2(String key, Long value) {
        this.a = key;
        this.b = value;
    }
}
