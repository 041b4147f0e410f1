package unnamed;

/** media3's bandwidth estimate for a player. */
public interface BandwidthMeter extends androidx.media3.exoplayer.upstream.BandwidthMeter {
}
