package unnamed;

import androidx.media3.common.Tracks;

import java.util.List;

/** The track groups of the current media. */
public final class TrackGroupList {
    public final Tracks tracks;
    public final List<Tracks.Group> groups;

    public TrackGroupList(Tracks tracks) {
        this.tracks = tracks;
        this.groups = tracks.getGroups();
    }
}
