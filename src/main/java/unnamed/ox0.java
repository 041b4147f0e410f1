package unnamed;

import androidx.leanback.app.GuidedStepSupportFragment;

/** Leanback's GuidedStepSupportFragment; n0 sets the UI style (2 = activity root). */
public class ox0 extends GuidedStepSupportFragment {
    public final void n0(int uiStyle) {
        setUiStyle(uiStyle);
    }
}
