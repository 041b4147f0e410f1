package unnamed;

import android.content.Context;

/** The settings a MediaPlayerCore is built from; offset is in microseconds. */
public final class MediaPlayerBuilder {
    public final Context context;
    public MediaComponent component;
    public boolean enabled;
    public HandlerFactory threadFactory = HandlerFactory.instance;
    public long offset = -9223372036854775807L;
    public BandwidthMeter bandwidthMeter;
    public Object sessionConfig;

    public MediaPlayerBuilder(Context context) {
        this.context = context;
    }
}
