package unnamed;

import android.text.TextUtils;

public final class HtmlEscaper {
    private HtmlEscaper() {
    }

    /** The text with &lt;, &gt;, &amp; and the quotes written as HTML entities. */
    public static String escape(String text) {
        return TextUtils.htmlEncode(text);
    }
}
