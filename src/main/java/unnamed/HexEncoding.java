/*
 * Encodes bytes as pairs of characters from a 16-character alphabet and decodes such pairs back
 * into bytes. A 512-entry table built once in the constructor holds the high-nibble character at
 * index b and the low-nibble character at index b | 256. Encoding therefore needs two table
 * lookups per byte and no shifting.
 */
package unnamed;

import java.io.IOException;

/**
 * Base16 encoding.
 */
public final class HexEncoding extends EncodingBase {

   public final char[] hexChars;

   public HexEncoding(CharAlphabet alphabet) {
      super(alphabet, null);
      this.hexChars = new char[512];
      char[] encoding = alphabet.chars;
      g3.j(encoding.length == 16);
      // Example: with the alphabet 0123456789abcdef, byte 167 (0xA7) stores 'a' at index 167 and
      // '7' at index 423.
      for(int i = 0; i < 256; ++i) {
         this.hexChars[i] = encoding[i >>> 4];
         this.hexChars[i | 256] = encoding[i & 15];
      }
   }

   @Override
   public final int decode(byte[] bytes, CharSequence chars) throws DecodingException {
      int bytesWritten = 0;
      // Odd lengths are rejected before anything is written, so the pair read below never runs
      // past the end.
      if (chars.length() % 2 == 1) {
         throw new DecodingException("Invalid input length " + chars.length());
      }

      int i = 0;
      while(i < chars.length()) {
         char c1 = chars.charAt(i);
         int j = i + 1;
         char c2 = chars.charAt(j);
         CharAlphabet alphabet = this.alphabet;
         // The first character gives the high four bits and the second the low four; bytes must
         // hold at least half as many entries as there are characters.
         bytes[bytesWritten] = (byte) (alphabet.indexOf(c1) << 4 | alphabet.indexOf(c2));
         ++bytesWritten;
         i = j + 1;
      }

      return bytesWritten;
   }

    @Override
    public final void encodeTo(StringBuilder target, byte[] bytes, int byteCount) throws IOException {
        // byteCount goes to g3.w together with 0 and the array length before any output is
        // written.
        g3.w(0, byteCount, bytes.length);

        for (int i = 0; i < byteCount; i++) {
           int b = bytes[i] & 255;
           target.append(hexChars[b]);
           target.append(hexChars[b | 256]);
        }

    }
}
