package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/** A text view with a check mark drawable whose tint the compat helper applies. */
public class CheckMarkView extends CheckedTextView {
    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
