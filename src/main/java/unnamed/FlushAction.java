/*
 * An Action whose invoke asks the fragment's view model to flush and then returns Unit. The
 * variant 0 branch and the default branch make the same call, so every variant behaves alike.
 */
package unnamed;

import kotlin.Unit;

public final class FlushAction implements Action {
    public final byte variant;
    public final GuideFragment fragment;

    public FlushAction(GuideFragment guideFragment, byte variant) {
        this.variant = variant;
        this.fragment = guideFragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        GuideFragment guideFragment = this.fragment;
        switch (b) {
            case 0:
                guideFragment.getViewModel().flush();
                return unit;
            default:
                guideFragment.getViewModel().flush();
                return unit;
        }
    }
}
