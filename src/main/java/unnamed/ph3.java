package unnamed;

/** A workname row: unique work name a given to work spec b. */
public final class ph3 {
    public final String a;
    public final String b;

    public ph3(String name, String workSpecId) {
        this.a = name;
        this.b = workSpecId;
    }
}
