/*
 * An Animation listener for a view animated as part of a FragmentOperation. When the animation
 * ends, it posts a DispatchRunnable to the container carrying the animated view and its effect.
 * The start and end callbacks check whether the logger is enabled at level 2.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

public final class TransitionEndListener implements Animation.AnimationListener {
    public final FragmentOperation operation;
    public final ViewGroup container;
    public final View viewToAnimate;
    public final SpecialEffect animationInfo;

    public TransitionEndListener(FragmentOperation operation, ViewGroup viewGroup, View view, SpecialEffect specialEffect) {
        this.operation = operation;
        this.container = viewGroup;
        this.viewToAnimate = view;
        this.animationInfo = specialEffect;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        animation.getClass();
        View containerView = this.container;
        View view = this.viewToAnimate;
        SpecialEffect specialEffect = this.animationInfo;
        // The work is posted to the container rather than run inline, so it runs from the view's
        // message queue after this callback returns, not while the animation is still delivering
        // its end.
        containerView.post(new DispatchRunnable(containerView, view, specialEffect, (byte) 2));
        if (FragmentLogger.isLoggable(2)) {
            Objects.toString(this.operation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        animation.getClass();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        animation.getClass();
        if (FragmentLogger.isLoggable(2)) {
            Objects.toString(this.operation);
        }
    }
}
