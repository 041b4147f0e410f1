package unnamed;

import android.media.AudioTrack;

/** Offload stream events of the audio track held by the TvChannelManager a. */
public final class ld extends AudioTrack.StreamEventCallback {
    public final TvChannelManager a;

    public ld(TvChannelManager manager) {
        this.a = manager;
    }
}
