/*
 * A plain value holder: the constructor copies six values into final fields, and nothing here
 * reads, checks or combines them, so null strings pass through as given.
 */
package unnamed;

/**
 * The guide-matching columns of a channel.
 */
public class ChannelEpgInfo {
    public final long id;
    public final long playlistId;
    public final String tvgId;
    public final String tvgName;
    public final String name;
    public final String epgId;

    public ChannelEpgInfo(long id, long playlistId, String tvgId, String tvgName, String name, String epgId) {
        this.id = id;
        this.playlistId = playlistId;
        this.tvgId = tvgId;
        this.tvgName = tvgName;
        this.name = name;
        this.epgId = epgId;
    }
}
