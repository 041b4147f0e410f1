/*
 * Holds one profile row as immutable fields: id, name, colour and kids flag, the PIN hash and salt
 * with a failed-attempt count and a locked-until time, list position, a last channel reference and
 * creation time. All values are set once in the constructor.
 */
package unnamed;

/**
 * One row of the profiles table.
 */
public final class ProfileEntity {
    public final long id;
    public final String name;
    public final String color;
    public final boolean isKids;
    public final String pinHash;
    public final String pinSalt;
    public final int failedPinAttempts;
    public final long pinLockedUntilMs;
    public final int position;
    public final String lastChannelRef;
    public final long createdAt;

    public ProfileEntity(long id, String name, String color, boolean isKids, String pinHash, String pinSalt, int failedPinAttempts, long pinLockedUntilMs, int position, String lastChannelRef, long createdAt) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.isKids = isKids;
        this.pinHash = pinHash;
        this.pinSalt = pinSalt;
        this.failedPinAttempts = failedPinAttempts;
        this.pinLockedUntilMs = pinLockedUntilMs;
        this.position = position;
        this.lastChannelRef = lastChannelRef;
        this.createdAt = createdAt;
    }
}
