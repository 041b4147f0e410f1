package unnamed;

/** A group_flags row: whether a profile hides or blocks a group of a playlist. */
public final class GroupFlag {
    public final long profileId;
    public final long playlistId;
    public final String groupName;
    public final boolean hidden;
    public final boolean blocked;

    public GroupFlag(long profileId, long playlistId, String groupName, boolean hidden, boolean blocked) {
        this.profileId = profileId;
        this.playlistId = playlistId;
        this.groupName = groupName;
        this.hidden = hidden;
        this.blocked = blocked;
    }
}
