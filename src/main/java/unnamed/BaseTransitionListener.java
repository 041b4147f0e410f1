package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/** A view animation listener that acts only when the animation ends. */
public abstract class BaseTransitionListener implements ViewPropertyAnimatorListener {
    public abstract void onTransitionEnd();

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        onTransitionEnd();
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
