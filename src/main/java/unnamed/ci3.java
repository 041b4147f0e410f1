package unnamed;

/** A worktag row: tag a on work spec b. */
public final class ci3 {
    public final String a;
    public final String b;

    public ci3(String tag, String workSpecId) {
        this.a = tag;
        this.b = workSpecId;
    }
}
