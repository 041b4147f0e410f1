package unnamed;

/** Passes output events on to the player it belongs to. */
public final class PlayerEventBridge implements PlayerEvents {
    public final PlayerCore player;

    public PlayerEventBridge(PlayerCore player) {
        this.player = player;
    }
}
