package unnamed;

/**
 * One row of the favorites table: a profile's favorite of one kind, in its manual order.
 */
public class Favorite {
    public final long profileId;
    public final String kind;
    public final String key;
    public final int position;
    public final long addedAt;

    public Favorite(long profileId, String kind, String key, int position, long addedAt) {
        this.profileId = profileId;
        this.kind = kind;
        this.key = key;
        this.position = position;
        this.addedAt = addedAt;
    }
}
