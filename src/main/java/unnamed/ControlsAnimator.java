package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Hides the player controls a while after the last interaction, and swaps the basic controls for
 * the overflow (extra) controls and back with a short slide.
 */
public final class ControlsAnimator {
    public final ValueAnimator overflowShowAnimation;
    public final ValueAnimator overflowHideAnimation;
    private final View controls;
    private final long hideDelayMs;
    private final Runnable hideControls;

    public ControlsAnimator(View controls, View basicControls, View extraControls, long hideDelayMs) {
        this.controls = controls;
        this.hideDelayMs = hideDelayMs;
        this.hideControls = () -> controls.setVisibility(View.GONE);
        this.overflowShowAnimation = slide(basicControls, extraControls, 0f, 1f);
        this.overflowHideAnimation = slide(extraControls, basicControls, 1f, 0f);
    }

    /** Fades from one row to the other while the extra row slides in from (or out to) the end. */
    private static ValueAnimator slide(View from, View to, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(250L);
        animator.addUpdateListener(a -> {
            float shown = (float) a.getAnimatedValue();
            View extra = start < end ? to : from;
            extra.setTranslationX((1f - shown) * extra.getWidth());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                to.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                from.setVisibility(View.INVISIBLE);
            }
        });
        return animator;
    }

    /** Shows the controls and starts the hide delay again; a delay of 0 or less keeps them shown. */
    public void resetHideTimer() {
        controls.removeCallbacks(hideControls);
        controls.setVisibility(View.VISIBLE);
        if (hideDelayMs > 0) {
            controls.postDelayed(hideControls, hideDelayMs);
        }
    }
}
