package unnamed;

/** A channel row as SqlQuery mode 0 reads it: (id, playlistId, tvgId, tvgName, name, epgId). */
public final class EpgRow extends ChannelEpgInfo {
    public EpgRow(long id, long playlistId, String tvgId, String tvgName, String name, String epgId) {
        super(id, playlistId, tvgId, tvgName, name, epgId);
    }
}
