package unnamed;

/** Sent once when the player is released. */
public final class CompletionEvent {
}
