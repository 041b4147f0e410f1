/*
 * Computes an integrity value over bytes fed in through update, either with SHA-256 or with CRC32,
 * depending on the kind given at construction. Only one of the two fields is set, and every call
 * checks sha256 for null to pick the algorithm. Each digest call ends the current run and starts a
 * new one.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/** Kind 1 is SHA-256, any other kind CRC32 (its value as four little-endian bytes). */
public final class CheckImpl implements IntegrityCheck {
    public final MessageDigest sha256;
    public final CRC32 crc32;

    public CheckImpl(byte kind) throws NoSuchAlgorithmException {
        if (kind == 1) {
            this.sha256 = MessageDigest.getInstance("SHA-256");
            this.crc32 = null;
        } else {
            this.sha256 = null;
            this.crc32 = new CRC32();
        }
    }

    @Override
    public final void update(byte[] buf, int off, int len) {
        if (sha256 != null) {
            sha256.update(buf, off, len);
        } else {
            crc32.update(buf, off, len);
        }
    }

    @Override
    public final byte[] digest() {
        if (sha256 != null) {
            return sha256.digest();
        }
        // Resetting matches MessageDigest.digest, which also resets, so the next update starts a
        // fresh checksum.
        long value = crc32.getValue();
        crc32.reset();
        byte[] out = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Lowest byte first: a CRC of 0x11223344 gives the bytes 44 33 22 11.
            out[i] = (byte) (value >>> (i * 8));
        }
        return out;
    }
}
