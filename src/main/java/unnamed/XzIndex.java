package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * Sums and hashes XZ Index records so that an Index read from a stream can
 * be checked against the records added here.
 */
public final class XzIndex {
    /**
     * Running totals over the added records; verifyIndex compares them with totals rebuilt from
     * the stream.
     */
    public long recordCount;
    public long indexSize;
    public long totalUnpadded;
    public long totalUncompressed;


    public final XzDataException error;
    public final IntegrityCheck check;

    /**
     * Creates an empty index.
     */
    public XzIndex() throws NoSuchAlgorithmException {
        // A single exception is created up front and thrown on every overflow in addRecord.
        error = new XzDataException();
        totalUnpadded = 0;
        totalUncompressed = 0;
        indexSize = 0;
        recordCount = 0;
        IntegrityCheck integrityCheck;
        // fall back to the other check kind when its algorithm is unavailable
        try {
            integrityCheck = new CheckImpl((byte) 1);
        } catch (NoSuchAlgorithmException e) {
            integrityCheck = new CheckImpl((byte) 0);
        }
        check = integrityCheck;
    }


    /**
     * Add a new Record to the Index.
     *
     * @param   unpadded        Unpadded Size of a Block
     * @param   uncompressed    Uncompressed Size of a Block
     *
     * @throws      XzDataException if the sizes overflow or the Index grows too big
     */
    public void addRecord(long unpadded, long uncompressed) throws XzDataException{
        // Each Block is padded to a multiple of 4, so the sum is rounded up: 0 + 5 gives 8, then 8
        // + 4 gives 12.
        totalUnpadded = (totalUnpadded + unpadded + 3) & ~3;
        totalUncompressed += uncompressed;
        // indexSize counts only the record varints; the indicator, count, padding and CRC are
        // added where the limit is checked.
        indexSize += XzUtil.varIntSize(unpadded) + XzUtil.varIntSize(uncompressed);
        ++recordCount;

        // reject overflowed sums, an Index over 16 GiB, or a total size that no longer fits in a long
        if (totalUnpadded < 0 || totalUncompressed < 0 ||
            (1 + XzUtil.varIntSize(recordCount) + indexSize + 7 & ~3) > 17179869184L ||
            (1 + XzUtil.varIntSize(recordCount) + indexSize + 7 & ~3) + totalUnpadded + 12 + 12 < 0) {
            throw error;
        }
        // Each record is hashed as 16 big-endian bytes, so the digest depends on record order as
        // well as values.
        ByteBuffer byteBuffer = ByteBuffer.allocate(16);
        byteBuffer.putLong(unpadded);
        byteBuffer.putLong(uncompressed);

        byte[] tempBuf = byteBuffer.array();
        check.update(tempBuf,0,tempBuf.length);
    }

    public void verifyIndex(InputStream in) throws IOException, NoSuchAlgorithmException {
        CRC32 crc32 = new CRC32();
        // the CRC32 also covers a leading zero byte
        crc32.update(0x00);
        CheckedInputStream inChecked = new CheckedInputStream(in, crc32);
        // The record count comes first; a mismatch means the stream holds a different Index.
        if (XzUtil.readVarInt(inChecked) != recordCount) {
            throw new XzDataException("XZ Block Header or the start of XZ Index is corrupt");
        }
        // Records read from the stream are summed and hashed the same way into a fresh index for
        // comparison.
        XzIndex otherIndex = new XzIndex();
        for (long i = 0; i < recordCount; ++i) {
            long unpadded = XzUtil.readVarInt(inChecked);
            long uncompressed = XzUtil.readVarInt(inChecked);
            try {
                otherIndex.addRecord(unpadded, uncompressed);
            } catch (IndexOverflowException e) {
                throw new XzDataException("XZ Index is corrupt");
            }
            // fail early once the sums exceed this index's
            if (otherIndex.totalUnpadded > totalUnpadded ||
                otherIndex.totalUncompressed > totalUncompressed ||
                otherIndex.indexSize > indexSize) {
                throw new XzDataException("XZ Index is corrupt");
            }
        }
        if (otherIndex.totalUnpadded != totalUnpadded ||
            otherIndex.totalUncompressed != totalUncompressed ||
            otherIndex.indexSize != indexSize ||
            !Arrays.equals(otherIndex.check.digest(), check.digest()))
        {
            throw new XzDataException("XZ Index is corrupt");
        }
        DataInputStream inData = new DataInputStream(inChecked);
        // Zero padding brings indicator, count and records up to a multiple of 4. For example, a
        // 1-byte count and 3 bytes of records make 5 bytes, which need 3 padding bytes.
        for (int i = (int) (3L & (4L - (XzUtil.varIntSize(recordCount) + 1 + indexSize + 4L))); i > 0; --i) {
            if (inData.readUnsignedByte() != 0x00) {
                throw new XzDataException("XZ Index is corrupt");
            }
        }
        // The CRC value is captured before its own bytes are read, since reading through the
        // checked stream adds them to crc32. It is stored least significant byte first.
        long value = crc32.getValue();
        for (int i = 0; i < 4; ++i) {
            if ((value >>> i * 8 & 0xff) != inData.readUnsignedByte()) {
                throw new XzDataException("XZ Index is corrupt");
            }
        }
    }
}
