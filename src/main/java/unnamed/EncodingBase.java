package unnamed;

import java.io.IOException;

/** A binary-to-text encoding over an alphabet, with an optional padding character. */
public abstract class EncodingBase {
    public final CharAlphabet alphabet;
    public final Character paddingChar;

    public EncodingBase(CharAlphabet alphabet, Character paddingChar) {
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    /** Decodes chars into bytes and returns the number of bytes written. */
    public abstract int decode(byte[] bytes, CharSequence chars) throws DecodingException;

    public abstract void encodeTo(StringBuilder target, byte[] bytes, int byteCount) throws IOException;
}
