package unnamed;

import java.util.Objects;

/** What the playing tracks report: video size, frame rate, bitrate and codec, audio type, channels and language. */
public final class TrackSelectionState {
    public final int width;
    public final int height;
    public final float availableFps;
    public final int bitrate;
    public final String codec;
    public final String audioMimeType;
    public final int channels;
    public final String language;

    public TrackSelectionState() {
        this(0, 0, 0f, 0, null, null, 0, null);
    }

    public TrackSelectionState(int width, int height, float availableFps, int bitrate, String codec,
            String audioMimeType, int channels, String language) {
        this.width = width;
        this.height = height;
        this.availableFps = availableFps;
        this.bitrate = bitrate;
        this.codec = codec;
        this.audioMimeType = audioMimeType;
        this.channels = channels;
        this.language = language;
    }

    /**
     * A copy where every value whose bit is set in keep (bit 0 for width, in parameter order) stays
     * as in src. Bits 8 and 9 belong to the two trailing values, which no caller sets.
     */
    public static TrackSelectionState copyWith(TrackSelectionState src, int width, int height, float fps, int bitrate,
            String codec, String audioMimeType, int channels, String language, long unused1, long unused2, int keep) {
        return new TrackSelectionState(
                (keep & 1) != 0 ? src.width : width,
                (keep & 2) != 0 ? src.height : height,
                (keep & 4) != 0 ? src.availableFps : fps,
                (keep & 8) != 0 ? src.bitrate : bitrate,
                (keep & 16) != 0 ? src.codec : codec,
                (keep & 32) != 0 ? src.audioMimeType : audioMimeType,
                (keep & 64) != 0 ? src.channels : channels,
                (keep & 128) != 0 ? src.language : language);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackSelectionState)) {
            return false;
        }
        TrackSelectionState that = (TrackSelectionState) other;
        return width == that.width && height == that.height && Float.compare(availableFps, that.availableFps) == 0
                && bitrate == that.bitrate && Objects.equals(codec, that.codec)
                && Objects.equals(audioMimeType, that.audioMimeType) && channels == that.channels
                && Objects.equals(language, that.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, availableFps, bitrate, codec, audioMimeType, channels, language);
    }
}
