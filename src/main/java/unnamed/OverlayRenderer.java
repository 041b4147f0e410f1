package unnamed;

import java.util.List;

/**
 * Draws the items onto the canvas at position x, y.
 */
public interface OverlayRenderer {
    void draw(List items, OverlayCanvas canvas, float x, float y);
}
