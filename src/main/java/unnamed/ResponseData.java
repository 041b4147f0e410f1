package unnamed;

import java.util.List;

/** The notice feed: messages and available updates. */
public final class ResponseData {
    public final List<Notice> notices;
    public final List<UpdateInfo> updates;

    public ResponseData(List<Notice> notices, List<UpdateInfo> updates) {
        this.notices = notices;
        this.updates = updates;
    }
}
