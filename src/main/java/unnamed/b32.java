package unnamed;

/** Told about the changes a kind-3 TvChannelManager's list goes through. */
public interface b32 {
}
