/*
 * Holds one request's values. The format, timeline, label and sources are kept as passed, and the
 * tracks list is wrapped by RequestBuilder.of into trackGroups.
 */
package unnamed;

import androidx.media3.common.Timeline;

import java.util.ArrayList;

public final class PlaylistRequest2 {
  public final Format format;
  public final RequestBuilder trackGroups;
  public final Timeline timeline;
  public final String label;
  public final ArrayList sources;
  public final ArrayList tracks;
  public PlaylistRequest2(Format format, ArrayList tracks, Timeline timeline, String label, ArrayList sources, ArrayList extensions, ArrayList controls, ArrayList buttons) {
    this.format = format;
    this.trackGroups = RequestBuilder.of(tracks);
    this.timeline = timeline;
    this.label = label;
    this.sources = sources;
    this.tracks = extensions;
  }
}
