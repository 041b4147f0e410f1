package unnamed;

import java.util.Arrays;

/** The characters of an encoding, in digit order. */
public final class CharAlphabet {
    public final char[] chars;
    private final byte[] decodabet = new byte[128];

    public CharAlphabet(char[] chars) {
        this.chars = chars;
        Arrays.fill(decodabet, (byte) -1);
        for (int i = 0; i < chars.length; i++) {
            decodabet[chars[i]] = (byte) i;
        }
    }

    /** The digit value of c. */
    public final int indexOf(char c) throws DecodingException {
        if (c >= 128 || decodabet[c] == -1) {
            throw new DecodingException("Unrecognized character: " + c);
        }
        return decodabet[c];
    }
}
