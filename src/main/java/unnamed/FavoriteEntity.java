package unnamed;

/** A favorites row, as the DAO code builds it under this name. */
public final class FavoriteEntity extends Favorite {

    public FavoriteEntity(long profileId, String kind, String key, int position, long addedAt) {
        super(profileId, kind, key, position, addedAt);
    }
}
