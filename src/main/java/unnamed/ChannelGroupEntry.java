package unnamed;

/** A groups row as the group inserter is handed it. */
public final class ChannelGroupEntry extends GroupEntity {
    public ChannelGroupEntry(long id, long playlistId, String name, boolean isCustom, int position, String sorting, long generation) {
        super(id, playlistId, name, isCustom, position, sorting, generation);
    }
}
