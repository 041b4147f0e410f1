/*
 * An immutable record with no checks: the constructor stores its nine arguments unchanged, in
 * declaration order.
 */
package unnamed;

/**
 * A group with the profile's hidden and blocked flags.
 */
public final class SessionAuth {
    public final long id;
    public final long playlistId;
    public final String name;
    public final boolean isCustom;
    public final int position;
    public final boolean hidden;
    public final boolean blocked;
    public final String sorting;
    public final long generation;

    /**
     * hidden and blocked are adjacent booleans, so callers must pass them in exactly this order.
     */
    public SessionAuth(long id, long playlistId, String name, boolean isCustom, int position, boolean hidden, boolean blocked, String sorting, long generation) {
        this.id = id;
        this.playlistId = playlistId;
        this.name = name;
        this.isCustom = isCustom;
        this.position = position;
        this.hidden = hidden;
        this.blocked = blocked;
        this.sorting = sorting;
        this.generation = generation;
    }
}
