/*
 * Immutable value holding a creation time, a modification time and a timescale as longs, with
 * equality, hashing and text output all built from those three fields.
 */
package unnamed;

public final class Mp4Timestamp implements MetadataEntry {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    /**
     * Two instances are equal only when they share the exact runtime class and all three fields
     * match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Mp4Timestamp other = (Mp4Timestamp) obj;
        return this.creationTime == other.creationTime && this.modificationTime == other.modificationTime && this.timescale == other.timescale;
    }

    public int hashCode() {
        // Starts at 17 and folds in each field with multiplier 31 in declaration order, so objects
        // that are equal under equals always hash alike; int overflow simply wraps.
        int result = 17;
        result = (result * 31) + Long.hashCode(this.creationTime);
        result = (result * 31) + Long.hashCode(this.modificationTime);
        return (result * 31) + Long.hashCode(this.timescale);
    }

    public String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }
}
