/*
 * Value key pairing a URI with an initialization vector, compared by array contents so two keys
 * with equal IV bytes match.
 */
package unnamed;

import java.util.Arrays;

public final class HlsKey {
    public final String uri;
    public final byte[] iv;

    public HlsKey(String uri, byte[] iv) {
        this.uri = uri;
        this.iv = iv;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HlsKey) {
                HlsKey that = (HlsKey) other;
                if (uri.equals(that.uri)) {
                    // Arrays.equals treats two null IVs as equal.
                    if (Arrays.equals(iv, that.iv)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the URI hash plus the IV content hash, with 0 for a null IV,
        // consistent with equals; uri must be non-null.
        int hash = uri.hashCode();
        hash *= 31;
        byte[] iv = this.iv;
        int ivHash = iv == null ? 0 : Arrays.hashCode(iv);
        hash += ivHash;
        return hash;
    }

    @Override
    public final String toString() {
        byte[] iv = this.iv;
        String ivStr = Arrays.toString(iv);
        return StringUtil.concat("HlsKey(uri=", uri, ", iv=", ivStr, ")");
    }

}
