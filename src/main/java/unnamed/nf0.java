package unnamed;

/** Told of each emoji found in a text: b returns false to stop; a() is the result. */
public interface nf0 {
    boolean b(CharSequence text, int start, int end, b53 emoji);

    Object a();
}
