package unnamed;

/** The attribute arrays the compat view helpers read. */
public final class StyleableIds {
    /** android:button, buttonCompat, buttonTint, buttonTintMode. */
    public static final int[] COMPOUND_BUTTON = androidx.appcompat.R.styleable.CompoundButton;

    /** AppCompatTextView attributes in id order, cut so that emojiCompatEnabled is at index 14, where the emoji helper reads it. */
    public static final int[] TEXT_VIEW_ATTRS = java.util.Arrays.copyOfRange(androidx.appcompat.R.styleable.AppCompatTextView,
            androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled - 14,
            androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled + 1);

    private StyleableIds() {
    }
}
