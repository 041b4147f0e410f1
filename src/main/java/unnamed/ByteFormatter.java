package unnamed;

import kotlin.jvm.functions.Function1;

/** Formats one byte as two lowercase hex digits, for joining byte arrays into ids. */
public final class ByteFormatter implements Function1<Byte, CharSequence> {
    public final byte kind;

    public ByteFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Byte value) {
        return String.format("%02x", value & 0xff);
    }
}
