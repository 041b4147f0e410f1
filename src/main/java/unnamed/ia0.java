package unnamed;

import java.util.List;

/**
 * Kind 0 joins items with separator a (d). Kind 1 is the callback that marks the emoji spanning
 * exactly the sequence a as excluded.
 */
public final class ia0 implements nf0 {
    public final String a;
    public final byte kind;

    public ia0(String separator) {
        this(separator, (byte) 0);
    }

    public ia0(String text, byte kind) {
        this.a = text;
        this.kind = kind;
    }

    public String d(List items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(a);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    @Override
    public boolean b(CharSequence text, int start, int end, b53 emoji) {
        if (start == 0 && end == a.length()) {
            emoji.c |= 4;
            return false;
        }
        return true;
    }

    @Override
    public Object a() {
        return this;
    }
}
