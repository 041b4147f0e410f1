package unnamed;

/** The codec-order settings of the renderers. */
public final class CodecSettings {
    public final Config config;

    public CodecSettings(Config config) {
        this.config = config;
    }

    /** Whether the decoder list is re-ordered for video and for audio types. */
    public static final class Config {
        public final boolean adjustVideo;
        public final boolean adjustAudio;

        public Config(boolean adjustVideo, boolean adjustAudio) {
            this.adjustVideo = adjustVideo;
            this.adjustAudio = adjustAudio;
        }
    }
}
