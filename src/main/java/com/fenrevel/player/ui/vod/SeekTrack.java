/*
 * Draws a progress bar: a rounded track across the padded width, with the part up to the current
 * position filled in the accent color. While focused, the bar is thicker and shows a white thumb
 * at the end of the fill. duration and position are plain public fields read on each draw, and
 * focus changes trigger a redraw.
 */
package com.fenrevel.player.ui.vod;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CursorUtil;
import unnamed.nj1;

public final class SeekTrack extends View {

    public final Paint trackPaint;
    public final Paint progressPaint;
    public final Paint thumbPaint;
    public final RectF trackRect;
    public final float density;
    public long duration;
    public long position;
    public long pendingPosition;

    public SeekTrack(Context context) {
        this(context, null);
    }

    public SeekTrack(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint = new Paint(1);
        // ARGB 0x40FFFFFF: white at about a quarter opacity.
        trackPaint.setColor(1090519039);
        progressPaint = new Paint(1);
        progressPaint.setColor(CursorUtil.accentColor(context));
        thumbPaint = new Paint(1);
        thumbPaint.setColor(-1);
        trackRect = new RectF();

        setFocusable(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (right <= left) {
            return;
        }
        final float height = isFocused() ? 6 * density : 4 * density;
        final float top = getHeight() / 2f - height / 2f;
        // The bar is centered vertically; a 40 px view at density 2 with focus gives a 12 px bar
        // from 14 to 26.
        final float bottom = getHeight() / 2f + height / 2f;

        trackRect.set(left, top, right, bottom);
        canvas.drawRoundRect(trackRect, height / 2f, height / 2f, trackPaint);

        // Without a positive duration only the track is drawn, which also avoids dividing by zero
        // below.
        if (duration <= 0) {
            return;
        }
        // The value from nj1.i divided by duration sets the fill; 25000 of 100000 on a 200 px
        // track ends the fill 50 px right of left.
        final float progressX = left + (float) nj1.i(position, 0L, duration) / (float) duration * (right - left);
        trackRect.set(left, top, progressX, bottom);
        canvas.drawRoundRect(trackRect, height / 2f, height / 2f, progressPaint);
        if (isFocused()) {
            canvas.drawCircle(progressX, getHeight() / 2f, 8 * density, thumbPaint);
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }
}
