package unnamed;

/** Atomic updates of a future's waiter stack, listener stack and value. */
public abstract class be2 {
    /** Sets the waiting thread of a waiter node. */
    public abstract void O(c1 node, Thread thread);

    /** Sets the next node of a waiter node. */
    public abstract void N(c1 node, c1 next);

    /** Swaps the future's listener stack when it is still expect. */
    public abstract boolean f(d1 owner, z0 expect, z0 update);

    /** Swaps the future's waiter stack when it is still expect. */
    public abstract boolean h(d1 owner, c1 expect, c1 update);

    /** Swaps the future's value when it is still expect. */
    public abstract boolean g(d1 owner, Object expect, Object update);

    /**
     * The message of a JSON error: the offset when known (not -1), the message, then the hint, the
     * path and the input near the error when given.
     */
    public static String t(int offset, String message, String hint, String path, CharSequence input) {
        StringBuilder text = new StringBuilder();
        if (offset >= 0) {
            text.append("Unexpected JSON token at offset ").append(offset).append(": ");
        }
        text.append(message);
        if (path != null) {
            text.append(" at path: ").append(path);
        }
        if (hint != null) {
            text.append('\n').append(hint);
        }
        if (input != null) {
            text.append("\nJSON input: ").append(input);
        }
        return text.toString();
    }

    /** Runs the group-flags write in one transaction on the database. */
    public static Object a0(com.fenrevel.core.database.FenreVelDatabase database, PlaylistEntrySync write) {
        return database.useConnection(false, true, connection -> {
            write.writeGroupFlags(connection);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Runs a channel preferences update in one transaction on the database. */
    public static Object a0(com.fenrevel.core.database.FenreVelDatabase database, UpdateWatchedBlock write) {
        return database.useConnection(false, true, connection -> {
            write.write(connection);
            return kotlin.Unit.INSTANCE;
        });
    }
}
