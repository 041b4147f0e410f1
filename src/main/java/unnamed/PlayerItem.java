package unnamed;

/** A card of the player overlay's card rows: an IconCard shortcut or a ChannelCard. */
public abstract class PlayerItem {
}
