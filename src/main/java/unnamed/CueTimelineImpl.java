package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

/** A view's styled attributes (the TypedArray in secondary), with colours read the compat way. */
public final class CueTimelineImpl {
    public final Context context;
    public final Object secondary;

    public CueTimelineImpl(Context context, TypedArray array) {
        this.context = context;
        this.secondary = array;
    }

    public static CueTimelineImpl obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new CueTimelineImpl(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /** The colour list of the attribute: a colour resource through AppCompatResources, else the plain value. */
    public ColorStateList getColorStateList(int index) {
        TypedArray array = (TypedArray) secondary;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return array.getColorStateList(index);
    }

    public void recycle2() {
        ((TypedArray) secondary).recycle();
    }
}
