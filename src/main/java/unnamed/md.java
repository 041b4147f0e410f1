package unnamed;

import android.media.AudioTrack;

import java.util.concurrent.ExecutorService;

/**
 * An audio track a, and the releases still running on the shared executor s (t of them,
 * counted under r).
 */
public class md {
    public static final Object r = new Object();
    public static ExecutorService s;
    public static int t;
    public final AudioTrack a;

    public md(AudioTrack audioTrack) {
        this.a = audioTrack;
    }
}
