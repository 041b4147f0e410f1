/*
 * Immutable value holder: the constructor copies each column into a final field, with no checks,
 * so null name or sorting values pass through unchanged.
 */
package unnamed;

/**
 * One row of the groups table.
 */
public class GroupEntity {
    public final long id;
    public final long playlistId;
    public final String name;
    public final boolean isCustom;
    public final int position;
    public final String sorting;
    public final long generation;

    public GroupEntity(long id, long playlistId, String name, boolean isCustom, int position, String sorting, long generation) {
        this.id = id;
        this.playlistId = playlistId;
        this.name = name;
        this.isCustom = isCustom;
        this.position = position;
        this.sorting = sorting;
        this.generation = generation;
    }
}
