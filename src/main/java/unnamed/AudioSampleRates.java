/*
 * Extends TagReader with a fixed four-entry sample rate table plus enabled, ready and mode state.
 */
package unnamed;

public final class AudioSampleRates extends TagReader {
    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};
    public boolean enabled;
    public boolean ready;
    public int mode;

    public AudioSampleRates(Object obj) {
        super(obj);
    }
}
