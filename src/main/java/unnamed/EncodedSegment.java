/*
 * Holds a slice of the message text, given by offset and length, with its encoding mode and
 * charset index. The text and charsets are read afresh from data.context, cast to Message2,
 * whenever a size or a label is needed.
 */
package unnamed;

/**
 * A run of input characters encoded in one mode, with the index of the character set used for it.
 */
public final class EncodedSegment {

    public final TvChannelManager data;
    public final Mode encoding;
    public final int offset, eciIndex, length;

    public EncodedSegment(TvChannelManager data, Mode encoding, int offset, int eciIndex, int length) {
        this.data = data; this.encoding = encoding; this.offset = offset; this.eciIndex = eciIndex; this.length = length;
    }

    public int byteLength() {
        if (encoding == Mode.BYTE) {
            // Byte mode returns the size of the slice once encoded in the charset at
            // encoders[eciIndex], since one character can take several bytes (é is two in UTF-8);
            // other modes return the character count.
            Message2 aModel = (Message2) data.context;
            return ((String) aModel.content).substring(offset, offset + length)
                    .getBytes(((Charsets2) aModel.charsets).encoders[eciIndex].charset()).length;
        } else return length;
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        res.append(encoding); res.append('(');
        Message2 aModel = (Message2) data.context;
        if (encoding == Mode.ECI) res.append(((Charsets2) aModel.charsets).encoders[eciIndex].charset().displayName());
        else {
            final String field = ((String) aModel.content).substring(offset, offset + length);
            StringBuilder fieldSb = new StringBuilder();
            for (int i = 0; i < field.length(); i++) {
                // Characters outside 32 to 126 print as '.', so a slice "a\nb" shows as a.b.
                if (field.charAt(i) < 32 || field.charAt(i) > 126) fieldSb.append('.');
                else fieldSb.append(field.charAt(i));
            }
            res.append(fieldSb.toString());
        }
        return res.append(')').toString();
    }
}
