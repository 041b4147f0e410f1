package unnamed;

import java.util.List;

/**
 * A mutable holder of one object: the guide grid's data source (the GuideFragment), the
 * corruption handler's cached DatabaseWrapper, or an IME's content payload.
 */
public class DatabaseHolder2 implements EpgDataSource {
    public Object fragment;
    public Object wrapper;
    public Object content;

    public DatabaseHolder2() {
    }

    public DatabaseHolder2(Object fragment) {
        this.fragment = fragment;
    }

    /** The programmes loaded for the grid's row, by the row channel's EPG id; null when none. */
    public List getProgrammes(int row) {
        GuideFragment guide = (GuideFragment) fragment;
        if (guide == null || guide.groups == null || row < 0 || row >= guide.groups.size()) {
            return null;
        }
        ChannelItemRow channel = (ChannelItemRow) guide.groups.get(row);
        String epgId = channel.key.epgId;
        return epgId == null ? null : guide.getViewModel().fill.get(epgId);
    }
}
