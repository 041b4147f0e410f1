/*
 * Describes how one sample is encrypted, as a value type. Equality and hashing compare the key
 * array by its contents, so two infos built from separate arrays holding the same bytes count as
 * equal. The array is stored as it is passed in, not copied.
 */
package unnamed;

import java.util.Arrays;

/** How a sample is encrypted: the mode, the key id and the clear/encrypted block pattern. */
public final class CryptoInfo {
    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public CryptoInfo(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }

    /**
     * The three ints are compared first, and Arrays.equals then checks that both keys have the
     * same length and bytes, or that both are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CryptoInfo)) return false;
        CryptoInfo other = (CryptoInfo) o;
        return cryptoMode == other.cryptoMode && encryptedBlocks == other.encryptedBlocks
                && clearBlocks == other.clearBlocks && Arrays.equals(encryptionKey, other.encryptionKey);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order equals compares them, and
        // Arrays.hashCode agrees with Arrays.equals, so equal infos always hash alike.
        return ((cryptoMode * 31 + Arrays.hashCode(encryptionKey)) * 31 + encryptedBlocks) * 31 + clearBlocks;
    }
}
