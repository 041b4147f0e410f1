/*
 * Rebuilds Version objects from a parcel through Version's parcel constructor, and makes Version
 * arrays for Parcelable.Creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable.Creator for Version (kind 2). */
public final class ParcelCreator implements Parcelable.Creator<Version> {
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Version createFromParcel(Parcel source) {
        return new Version(source);
    }

    @Override
    public Version[] newArray(int size) {
        // Each slot of the new array starts null.
        return new Version[size];
    }
}
