/*
 * Holds an ID3 GEOB frame's MIME type, file name, description and raw payload, and registers
 * itself with the parent under the id GEOB. Equality and hashing cover all four fields, comparing
 * the payload bytes by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * General Encapsulated Object (GEOB) frame.
 */
public final class GeobFrame extends Id3Frame {

  public final String mimeType;
  public final String filename;
  public final String description;
  public final byte[] data;

  public GeobFrame(String mimeType, String filename, String description, byte[] data) {
    super("GEOB");
    this.mimeType = mimeType;
    this.filename = filename;
    this.description = description;
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    GeobFrame other = (GeobFrame) obj;
    // mimeType may be null, but filename and description have methods called on them here and in
    // hashCode, so both must be non-null.
    return Objects.equals(mimeType, other.mimeType)
        && filename.equals(other.filename)
        && description.equals(other.description)
        && Arrays.equals(data, other.data);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + filename.hashCode();
    result = 31 * result + description.hashCode();
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }

  @Override
  public String toString() {
    return id + ": mimeType=" + mimeType + ", filename=" + filename + ", description=" + description;
  }
}
