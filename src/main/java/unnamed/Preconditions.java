/*
 * Gathers throwing helpers and a small converter. Every static method throws unconditionally. Some
 * throw NoWhenBranchMatchedException for impossible branches, some IllegalArgumentException or
 * IllegalStateException with the given message, and some kotlinx.serialization
 * UnknownFieldException carrying a field index. Instances are converters chosen by kind, and apply
 * handles only kind 20.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Throw helpers for failed requirements and impossible branches (every static method throws), and a converter. */
public final class Preconditions {
    private final int kind;

    /**
     * The no-argument instance has kind 0, for which apply always throws.
     */
    private Preconditions() {
        this(0);
    }

    /** A converter: kind 20 turns a media3 Cue into its serializable Bundle (the cue encoder's step). */
    public Preconditions(int kind) {
        this.kind = kind;
    }

    /**
     * The cast to Cue happens only for kind 20, so any other item passed there fails with
     * ClassCastException. Every other kind ends in IllegalStateException naming the kind.
     */
    public Object apply(Object item) {
        if (kind == 20) {
            return ((androidx.media3.common.text.Cue) item).toSerializableBundle();
        }
        throw new IllegalStateException("No conversion for kind " + kind);
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void checkState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Throws UnknownFieldException for every index passed, exactly like throwUnknownField and
     * unknownIndex.
     */
    public static void checkIndex(int index) {
        throw new kotlinx.serialization.UnknownFieldException(index);
    }

    public static void throwUnknownField(int index) {
        throw new kotlinx.serialization.UnknownFieldException(index);
    }

    public static void unknownIndex(int index) {
        throw new kotlinx.serialization.UnknownFieldException(index);
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
