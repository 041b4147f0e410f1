/*
 * A PlaybackException made from a message, a cause and an error code.
 */
package unnamed;

import androidx.media3.common.PlaybackException;

public class PlayerFailure extends PlaybackException {
    public PlayerFailure(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
