/*
 * Clips this frame and its children to the outline from RoundedOutlineProvider, built once with a
 * 6 dp radius (12 px at density 2).
 */
package com.fenrevel.player.ui.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.RoundedOutlineProvider;

public final class TopRoundedFrame extends FrameLayout {

    public TopRoundedFrame(Context context) {
        this(context, null);
    }

    public TopRoundedFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        float radius = 6 * ((float) getResources().getDisplayMetrics().density);
        setOutlineProvider(new RoundedOutlineProvider(radius));
        setClipToOutline(true);
    }
}
