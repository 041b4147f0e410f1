/*
 * Three-part version number, ordered by major, then minor, then patch, and written to a Parcel as
 * three ints. The no-argument constructor gives -1.-1.-1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Version implements Comparable, Parcelable {

    public static final Creator<Version> CREATOR = new ParcelCreator((byte)2);

    public final int major;

    public final int minor;

    public final int patch;

    static {
        KeyUtil.intToKey(0);
        KeyUtil.intToKey(1);
        KeyUtil.intToKey(2);
    }

    public Version() {
        this.major = -1;
        this.minor = -1;
        this.patch = -1;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing either order mixes up the
     * values.
     */
    public Version(Parcel parcel) {
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        this.patch = parcel.readInt();
    }

    /**
     * Compares by subtraction, one part at a time. For 1.2.3 against 1.3.0, minor decides with 2 -
     * 3 = -1.
     */
    @Override
    public final int compareTo(Object o) {
        Version other = (Version) o;
        int major = this.major - other.major;
        if (major != 0) {
            return major;
        }
        int minor = this.minor - other.minor;
        if (minor != 0) {
            return minor;
        }
        return this.patch - other.patch;
    }

    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Version.class != o.getClass()) {
            return false;
        }

        Version other = (Version) o;
        return this.major == other.major && this.minor == other.minor && this.patch == other.patch;
    }

    /**
     * Combines the parts in base 31, so 1.2.3 hashes to (1*31+2)*31+3 = 1026.
     */
    @Override
    public final int hashCode() {
        return ((this.major * 31) + this.minor) * 31 + this.patch;
    }

    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.major);
        parcel.writeInt(this.minor);
        parcel.writeInt(this.patch);
    }
}
