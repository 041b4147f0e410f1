package unnamed;

import android.text.style.ReplacementSpan;

/** A span that draws one emoji in place of its text; deleted as a whole by TvChannelManager. */
public abstract class c53 extends ReplacementSpan {
}
