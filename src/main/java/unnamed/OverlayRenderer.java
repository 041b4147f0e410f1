/*
 * Single-method contract for drawing a list of items at x, y.
 */
package unnamed;

import android.graphics.Canvas;

import java.util.List;

public interface OverlayRenderer {
    void draw(List items, Canvas canvas, float x, float y);
}
