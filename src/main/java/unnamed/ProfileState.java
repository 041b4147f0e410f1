package unnamed;

/** The tracked state a ProfileSession decides on. */
public final class ProfileState {
    public final boolean active;
    public final boolean pinned;
    public final boolean hidden;

    public ProfileState(boolean active, boolean pinned, boolean hidden) {
        this.active = active;
        this.pinned = pinned;
        this.hidden = hidden;
    }
}
