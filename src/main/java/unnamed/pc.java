package unnamed;

/** The sample rate, channel count and encoding of audio; e is the unset format. */
public final class pc {
    public static final pc e = new pc(-1, -1, -1);

    public final int a;
    public final int b;
    public final int c;

    public pc(int sampleRate, int channelCount, int encoding) {
        this.a = sampleRate;
        this.b = channelCount;
        this.c = encoding;
    }
}
