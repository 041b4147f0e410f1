package unnamed;

/** A work spec id with the generation of the spec it was started for. */
public final class lh3 {
    public final String a;
    public final int b;
    /** a under the name the stop path reads. */
    public final String workSpecId;

    public lh3(String workSpecId, int generation) {
        this.a = workSpecId;
        this.workSpecId = workSpecId;
        this.b = generation;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof lh3 && a.equals(((lh3) other).a) && b == ((lh3) other).b;
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + b;
    }

    @Override
    public String toString() {
        return "WorkGenerationalId(workSpecId=" + a + ", generation=" + b + ")";
    }
}
