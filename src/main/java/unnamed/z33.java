package unnamed;

/** Numbers the tracks of a program: a() moves to the next id, b() checks one was made, d is the current id. */
public final class z33 {
    private final String prefix;
    private final int firstTrackId;
    private final int increment;
    public int d = Integer.MIN_VALUE;
    public String e;

    public z33(int programNumber, int firstTrackId, int increment) {
        this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.increment = increment;
    }

    public void a() {
        d = d == Integer.MIN_VALUE ? firstTrackId : d + increment;
        e = prefix + d;
    }

    public void b() {
        if (d == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
