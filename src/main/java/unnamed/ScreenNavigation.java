package unnamed;

import androidx.fragment.app.FragmentManager;

public final class ScreenNavigation {
    private ScreenNavigation() {
    }

    /** Shows step as the wizard's next guided step, on the back stack. */
    public static void navigateTo(FragmentManager navigator, GuidedStepBase step) {
        GuidedStepBase.addStep(navigator, step);
    }
}
