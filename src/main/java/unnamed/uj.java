package unnamed;

/** MPEG audio header tables: MIME type by layer, MPEG-1 sample rates, and bitrates in bit/s. */
public final class uj {
    private uj() {
    }

    public static final String[] LAYER_NAMES = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    public static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    public static final int[] BITRATE_V1_L1 = {
            32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};
    public static final int[] BITRATE_V2_L1 = {
            32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};
    public static final int[] BITRATE_V1_L2 = {
            32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};
    public static final int[] BITRATE_V1_L3 = {
            32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};
    // MPEG-2 and 2.5, layers II and III.
    public static final int[] BITRATE_V2 = {
            8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};

    /** Flow.first for a caller that passes its continuation: the value, or COROUTINE_SUSPENDED. */
    public static Object h(kotlinx.coroutines.flow.Flow flow, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flow, continuation);
    }

    /** The drawable of [resId] through AppCompat, vector drawables included. */
    public static android.graphics.drawable.Drawable m(android.content.Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
    }
}
