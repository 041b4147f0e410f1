/*
 * Draws a filled circle with a centred text label, both scaled to the current bounds; the text
 * colour depends on how dark the fill is. Alpha and colour filter always apply to both paints
 * together.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class InitialsDrawable extends Drawable {
	public static final int ZERO_VALUE = 0;
	public final Paint circlePaint;
	public final Paint textPaint;
	public final String label;
	public final int size;

	public InitialsDrawable(int color, int size, String label) {
		this.label = label;
		this.size = size;

		Paint paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintCircle.setColor(color);
		this.circlePaint = paintCircle;

		Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Fills with luminance below 0.2 get the first text colour and all lighter fills the
		// second.
		paintText.setColor(Color.luminance(color) < 0.2f ? -1 : -16052718);
		paintText.setTypeface(Typeface.create("sans-serif-medium", ZERO_VALUE));
		paintText.setTextAlign(Paint.Align.CENTER);
		this.textPaint = paintText;
	}
	@Override
	public final void draw(Canvas canvas) {
		canvas.getClass();
		Rect rect = this.getBounds();
		rect.getClass();

		// The shorter side sets the radius so the circle fits non-square bounds; bounds of 100 by
		// 60 give a radius of 30.
		float radius = Math.min(rect.width(), rect.height()) / 2.0f;
		canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, this.circlePaint);

		Paint paint = this.textPaint;
		// Text size follows the radius on every draw; a radius of 30 gives 31.5.
		paint.setTextSize(radius * 1.05f);

		// Half of ascent plus descent is the offset from the baseline to the glyphs' vertical
		// middle; subtracting it centres the text on the circle.
		float per = (paint.descent() + paint.ascent()) / 2.0f;

		canvas.drawText(this.label, rect.exactCenterX(), rect.exactCenterY() - per, paint);
	}

	@Override
	public final int getIntrinsicHeight() { return this.size; }
	@Override
	public final int getIntrinsicWidth() { return this.size; }
	@Override
	public final int getOpacity() { return -3; }
	@Override
	public final void setAlpha(int alpha) {
		this.circlePaint.setAlpha(alpha);
		this.textPaint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		this.circlePaint.setColorFilter(colorFilter);
		this.textPaint.setColorFilter(colorFilter);
	}
}
