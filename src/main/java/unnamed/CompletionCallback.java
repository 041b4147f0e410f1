package unnamed;

/** Called when the player's playback reaches its end (message 4 of a CallbackRouter). */
public interface CompletionCallback {
    void run();
}
