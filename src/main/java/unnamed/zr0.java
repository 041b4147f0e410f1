package unnamed;

import kotlin.ResultKt;

/** Result helpers of hand-written coroutine bodies. */
public final class zr0 {
    private zr0() {
    }

    /** Rethrows the failure a coroutine was resumed with; a success passes. */
    public static void Q(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The context that runs on dispatcher under job. */
    public static kotlin.coroutines.CoroutineContext J(fy dispatcher, v71 job) {
        return dispatcher.plus(job.a);
    }

    /** The emoji font provider of the device, or null when it has none. */
    public static fp0 k(android.content.Context context) {
        androidx.emoji2.text.FontRequestEmojiCompatConfig config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new fp0(new ep0(config));
    }
}
