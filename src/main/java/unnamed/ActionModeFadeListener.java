/*
 * When the action-mode bar's fade ends, this hides the bar. It then either dismisses the bar's
 * popup or asks the bar's parent to re-apply insets. Last, it detaches and clears the fade so that
 * a later mode starts without one.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/** Hides an action mode's bar once its fade-out has run; owner is the mode's SessionRef (kind 3). */
public final class ActionModeFadeListener extends ViewPropertyAnimatorListenerAdapter {
    public final SessionRef owner;
    public final byte kind;

    public ActionModeFadeListener(SessionRef owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(View view) {
        // owner.secondary must hold the ActivityDelegate, or the cast fails.
        ActivityDelegate delegate = (ActivityDelegate) owner.secondary;
        delegate.actionModeView.setVisibility(View.GONE);
        if (delegate.actionModePopup != null) {
            delegate.actionModePopup.dismiss();
        } else if (delegate.actionModeView.getParent() instanceof View) {
            ((View) delegate.actionModeView.getParent()).requestApplyInsets();
        }
        delegate.fadeAnimation.setListener(null);
        delegate.fadeAnimation = null;
        delegate.subDecor.requestApplyInsets();
    }
}
