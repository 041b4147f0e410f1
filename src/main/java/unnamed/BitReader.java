/*
 * Tracks a position as byteOffset plus bitOffset (0 to 7) and reads most-significant bit first.
 * Each read or skip moves both offsets together and then calls assertValidOffset. As a result, the
 * position never passes byteLimit, and it may rest on byteLimit only at bit 0. canRead computes an
 * end position without moving. canReadUe reads ahead and then restores the position. readUe and
 * readSe are built from readBit and readBits.
 */
package unnamed;

/**
 * Reads bits from a NAL unit's payload, skipping the emulation prevention byte (0x03 after two
 * zero bytes) wherever it occurs. skipCount is the slice reader's, reset with the offsets.
 */
public final class BitReader {
    public byte[] data;
    public int byteOffset;
    public int bitOffset;
    public int byteLimit;
    public int skipCount;

    public BitReader() {
        data = new byte[0];
    }

    public BitReader(byte[] data, int offset, int limit) {
        this.data = data;
        this.byteOffset = offset;
        this.byteLimit = limit;
        assertValidOffset();
    }

    public void skipBit() {
        if (++bitOffset == 8) {
            bitOffset = 0;
            // Leaving a byte also skips the next one when it is an emulation byte. For example,
            // with data 00 00 03 01 and byteOffset 1 at bit 7, shouldSkipByte(2) is true and
            // byteOffset becomes 3.
            byteOffset += shouldSkipByte(byteOffset + 1) ? 2 : 1;
        }
        assertValidOffset();
    }

    public void skipBits(int count) {
        int oldByteOffset = byteOffset;
        int bytes = count / 8;
        byteOffset += bytes;
        bitOffset += count - bytes * 8;
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        // Rescans every byte crossed, and each emulation byte found pushes the end one byte
        // further. i then jumps three bytes, because a new pattern would need the two bytes before
        // its 3 to be zero, and the 3 just found rules out the next two places.
        for (int i = oldByteOffset + 1; i <= byteOffset; i++) {
            if (shouldSkipByte(i)) {
                byteOffset++;
                i += 2;
            }
        }
        assertValidOffset();
    }

    /** Whether count more bits can be read. */
    public boolean canRead(int count) {
        int oldByteOffset = byteOffset;
        int bytes = count / 8;
        int newByteOffset = byteOffset + bytes;
        int newBitOffset = bitOffset + count - bytes * 8;
        if (newBitOffset > 7) {
            newByteOffset++;
            newBitOffset -= 8;
        }
        // Stops scanning once the end reaches byteLimit, since any further skipped byte could only
        // push it further out of range.
        for (int i = oldByteOffset + 1; i <= newByteOffset && newByteOffset < byteLimit; i++) {
            if (shouldSkipByte(i)) {
                newByteOffset++;
                i += 2;
            }
        }
        // Ending exactly on byteLimit is allowed only at bit 0, which matches assertValidOffset.
        return newByteOffset < byteLimit || (newByteOffset == byteLimit && newBitOffset == 0);
    }

    public boolean readBit() {
        boolean value = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        skipBit();
        return value;
    }

    public int readBits(int count) {
        int value = 0;
        // Adds count to bitOffset first, then takes whole bytes while more than 8 bits remain. For
        // example, with bitOffset 4 and count 10, bitOffset becomes 14, then 6: byte 0 is shifted
        // left by 6, and byte 1 is shifted right by 2.
        bitOffset += count;
        while (bitOffset > 8) {
            bitOffset -= 8;
            value |= (data[byteOffset] & 0xFF) << bitOffset;
            byteOffset += shouldSkipByte(byteOffset + 1) ? 2 : 1;
        }
        value |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);
        // The mask keeps the low count bits. This drops the first byte's bits that lay before the
        // start, so in the example above the 4 low bits of byte 0 are followed by the top 6 bits
        // of byte 1.
        value &= 0xFFFFFFFF >>> (32 - count);
        // A read that ends on a byte boundary moves on to the next byte, skipping any emulation
        // byte, so bitOffset stays below 8.
        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset += shouldSkipByte(byteOffset + 1) ? 2 : 1;
        }
        assertValidOffset();
        return value;
    }

    /** Whether a whole Exp-Golomb coded number can be read. */
    public boolean canReadUe() {
        int initialByteOffset = byteOffset;
        int initialBitOffset = bitOffset;
        int leadingZeros = 0;
        // Counts zero bits by actually reading them, and stops at byteLimit. hitLimit means no
        // terminating 1 was found in range. The position is then restored either way.
        while (byteOffset < byteLimit && !readBit()) {
            leadingZeros++;
        }
        boolean hitLimit = byteOffset == byteLimit;
        byteOffset = initialByteOffset;
        bitOffset = initialBitOffset;
        // A code with n leading zeros takes 2n+1 bits in all, counted from the restored start. For
        // example, 00101 needs 5 bits.
        return !hitLimit && canRead(leadingZeros * 2 + 1);
    }

    /** Reads an unsigned Exp-Golomb coded number. */
    public int readUe() {
        return readExpGolombCodeNum();
    }

    /** Reads a signed Exp-Golomb coded number. */
    public int readSe() {
        int codeNum = readExpGolombCodeNum();
        // Maps codeNum to a signed value: 0 gives 0, 1 gives +1, 2 gives -1, 3 gives +2 and 4
        // gives -2.
        return (codeNum % 2 == 0 ? -1 : 1) * ((codeNum + 1) / 2);
    }

    private int readExpGolombCodeNum() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        // The loop consumes the terminating 1 bit. For example, 00101 has two zeros, then
        // readBits(2) returns 1, so the result is (1<<2)-1+1 = 4.
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    private boolean shouldSkipByte(int offset) {
        // offset >= 2 keeps offset-2 in range, and offset < byteLimit keeps bytes past the limit
        // from being checked.
        return 2 <= offset && offset < byteLimit && data[offset] == 3
                && data[offset - 2] == 0 && data[offset - 1] == 0;
    }

    public void assertValidOffset() {
        // Throws IllegalStateException with the current byte:bit position and the limit.
        if (byteOffset < 0 || (byteOffset >= byteLimit && !(byteOffset == byteLimit && bitOffset == 0))) {
            throw new IllegalStateException("offset " + byteOffset + ":" + bitOffset + ", limit " + byteLimit);
        }
    }
}
