package unnamed;

/** Flags for how audio is handed to the sink. */
public final class xd {
}
