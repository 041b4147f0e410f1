package unnamed;

import android.media.AudioManager;

/** The process's audio manager, looked up once off the main thread. */
public final class AudioManagerHolder {
    public static volatile AudioManager audioManager;

    private AudioManagerHolder() {
    }
}
