/*
 * Two static helpers: a null check that throws NullPointerException with the caller's message, and
 * the audio service looked up through the application context.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** Small system helpers of the copied library code. */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
