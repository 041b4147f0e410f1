/*
 * Applies a tint list and tint mode to the button drawable of a CompoundButton, or to the
 * check-mark drawable of a CheckMarkView, and loads the button drawable and tint from XML
 * attributes. The two apply methods read the has-flags and values held in the fields. Each one
 * mutates the drawable, tints it, syncs its state and sets it back on the view. loadFromAttributes
 * does not write those fields; it passes the tint straight to the button's own setters.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CompoundButtonTintHelper {
    /**
     * Not read anywhere in this class.
     */
    public boolean skipNextApply;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * These flags record that a tint was given, so a list or mode set to null still counts as set
     * and is applied.
     */
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    /**
     * Cast to CompoundButton or CheckMarkView depending on the method, so each method works only
     * on its matching view type and throws ClassCastException otherwise.
     */
    public final TextView view;

    public CompoundButtonTintHelper(TextView textView) {
        this.view = textView;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = ((CompoundButton) this.view).getButtonDrawable();
        // Nothing is done when the button has no drawable or when neither a tint list nor a tint
        // mode has been given.
        if (buttonDrawable == null || !(this.hasButtonTintList || this.hasButtonTintMode)) {
            return;
        }
        // The drawable is mutated before tinting so the change stays on this button's copy rather
        // than on shared resource state.
        Drawable mutate = buttonDrawable.mutate();
        if (this.hasButtonTintList) {
            mutate.setTintList(this.buttonTintList);
        }
        if (this.hasButtonTintMode) {
            mutate.setTintMode(this.buttonTintMode);
        }
        // A stateful drawable is given the button's current drawable state, so a state-based tint,
        // such as a checked color, shows without waiting for the next state change.
        if (mutate.isStateful()) {
            mutate.setState(((CompoundButton) this.view).getDrawableState());
        }
        ((CompoundButton) this.view).setButtonDrawable(mutate);
    }

    /**
     * Works like applyButtonTint but on the check-mark drawable of a CheckMarkView.
     */
    public void applyCheckMarkTint() {
        Drawable checkMarkDrawable = ((CheckMarkView) this.view).getCheckMarkDrawable();
        if (checkMarkDrawable == null || !(this.hasButtonTintList || this.hasButtonTintMode)) {
            return;
        }
        Drawable mutate = checkMarkDrawable.mutate();
        if (this.hasButtonTintList) {
            mutate.setTintList(this.buttonTintList);
        }
        if (this.hasButtonTintMode) {
            mutate.setTintMode(this.buttonTintMode);
        }
        if (mutate.isStateful()) {
            mutate.setState(((CheckMarkView) this.view).getDrawableState());
        }
        ((CheckMarkView) this.view).setCheckMarkDrawable(mutate);
    }

    /**
     * Reads the COMPOUND_BUTTON styleable, saves the attribute data on the view, then sets the
     * drawable and tint. The styled array is recycled in the finally block even if a setter
     * throws.
     */
    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        CompoundButton compoundButton = (CompoundButton) this.view;
        Context context = compoundButton.getContext();
        int[] styleable = StyleableIds.COMPOUND_BUTTON;
        CueTimelineImpl obtain = CueTimelineImpl.obtain(context, attributeSet, styleable, defStyleAttr);
        TypedArray typedArray = (TypedArray) obtain.secondary;
        AttributeSaver.saveAttributeDataForStyleable(compoundButton, compoundButton.getContext(), styleable, attributeSet, (TypedArray) obtain.secondary, defStyleAttr, 0);
        try {
            boolean buttonDrawableLoaded = false;
            // The drawable at index 1 is tried first. A zero resource id or a
            // Resources.NotFoundException leaves buttonDrawableLoaded false, so the drawable at
            // index 0 is used instead.
            if (typedArray.hasValue(1)) {
                int resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        compoundButton.setButtonDrawable(Await.getDrawable(compoundButton.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException ignored) {
                        // Falls back to the drawable at index 0 below.
                    }
                }
            }
            if (!buttonDrawableLoaded && typedArray.hasValue(0)) {
                int resourceId2 = typedArray.getResourceId(0, 0);
                if (resourceId2 != 0) {
                    compoundButton.setButtonDrawable(Await.getDrawable(compoundButton.getContext(), resourceId2));
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(obtain.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // A missing or unreadable mode value reads as -1 and is passed to parseTintMode
                // with null as the fallback.
                compoundButton.setButtonTintMode(TintModeParser.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            obtain.recycle2();
        }
    }
}
