package com.fenrevel.player.ui.common;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fenrevel.player.R;

import unnamed.LogoBaseView;

/**
 * Animated loading logo. The animation is started and stopped as the view's
 * visibility changes and stopped when it is detached.
 */
public final class LogoLoader extends LogoBaseView {

  public final AnimatedVectorDrawable loadingDrawable;

  public LogoLoader(Context context) {
    this(context, null);
  }

  public LogoLoader(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    Drawable loading = context.getDrawable(R.drawable.iw_logo_loading);
    // This is null when the drawable is not an AnimatedVectorDrawable. Every later use checks for
    // null, and the view then shows no image.
    this.loadingDrawable =
        loading instanceof AnimatedVectorDrawable ? (AnimatedVectorDrawable) loading : null;
    setImageDrawable(loadingDrawable);
    setContentDescription(context.getString(R.string.loading));
  }

  @Override
  public void onDetachedFromWindow() {
    // Stop the animation before detaching so it does not keep running off screen.
    if (loadingDrawable != null) loadingDrawable.stop();
    super.onDetachedFromWindow();
  }

  // Run the animation only while the view is visible.
  @Override
  public void onVisibilityAggregated(boolean isVisible) {
    super.onVisibilityAggregated(isVisible);
    if (loadingDrawable == null) return;
    if (isVisible) {
      // Visibility can be reported again while the view is already visible. The isRunning check
      // avoids calling start a second time.
      if (!loadingDrawable.isRunning()) loadingDrawable.start();
    } else {
      loadingDrawable.stop();
    }
  }
}
