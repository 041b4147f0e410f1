package unnamed;

/** One segment of a QR encoding: mode a from text position b in charset c over d characters. */
public final class dm1 {
    public final TvChannelManager owner;
    public final hm1 a;
    public final int b;
    public final int c;
    public final int d;

    public dm1(TvChannelManager owner, hm1 mode, int fromPosition, int charsetIndex, int characterLength) {
        this.owner = owner;
        this.a = mode;
        this.b = fromPosition;
        this.c = charsetIndex;
        this.d = characterLength;
    }

    /** The segment's length in bytes of its charset (in characters for the other modes). */
    public int a() {
        if (a != hm1.BYTE) {
            return d;
        }
        ak hints = (ak) owner.context;
        return hints.c.substring(b, b + d).getBytes(hints.d[c]).length;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(a).append('(');
        if (a == hm1.ECI) {
            builder.append(((ak) owner.context).d[c].displayName());
        } else {
            builder.append(((ak) owner.context).c, b, b + d);
        }
        return builder.append(')').toString();
    }
}
