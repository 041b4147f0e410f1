/*
 * Listens to a ViewPropertyAnimator that runs an item's removal animation for a
 * DefaultItemAnimator. On cancel it clears any translation the animation was moving. On end it
 * detaches itself, reports the removal finished, drops the holder from the pending removals and
 * lets the animator check whether all its work is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class PendingAnimationListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator itemAnimator;
    public final ItemHolder holder;
    /**
     * Horizontal and vertical offsets of the animation; a zero offset means that axis is left
     * alone on cancel.
     */
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;

    public PendingAnimationListener(DefaultItemAnimator itemAnimator, ItemHolder holder, int deltaX, View view,
            int deltaY, ViewPropertyAnimator animation) {
        super();
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int deltaX = this.deltaX;
        View view = this.view;
        // Only axes with a nonzero offset are reset, so the view's translation on an axis that was
        // not animated stays as it was.
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The listener is cleared first because a ViewPropertyAnimator belongs to its view and is
        // reused for that view's later animations, which would otherwise call back here again.
        this.animation.setListener(null);
        DefaultItemAnimator defaultItemAnimator = this.itemAnimator;
        ItemHolder itemHolder = this.holder;
        defaultItemAnimator.dispatchRemoveFinished(itemHolder);
        // The holder is removed from pendingRemovals before dispatchFinishedWhenDone, so that
        // check no longer counts this removal.
        defaultItemAnimator.pendingRemovals.remove(itemHolder);
        defaultItemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.itemAnimator.getClass();
    }
}
