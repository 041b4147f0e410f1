/*
 * Builds a Media3 Cue from a flat list of arguments through Cue.Builder. Because CaptionCue
 * aliases Cue, callers can call this function as if it were a constructor.
 */
package unnamed

import android.graphics.Bitmap
import android.text.Layout
import androidx.media3.common.text.Cue

typealias CaptionCue = Cue

/** A cue from all its fields, in Cue's field order; [unused] stands for nothing. */
fun CaptionCue(
    text: CharSequence?, textAlignment: Layout.Alignment?, multiRowAlignment: Layout.Alignment?, bitmap: Bitmap?,
    line: Float, lineType: Int, lineAnchor: Int, position: Float, positionAnchor: Int, textSizeType: Int,
    textSize: Float, size: Float, bitmapHeight: Float, windowColorSet: Boolean, windowColor: Int, verticalType: Int,
    shearDegrees: Float, unused: Int,
): Cue {
    // Each setter returns the same builder, so these settings chain onto one instance.
    val builder = Cue.Builder()
        .setTextAlignment(textAlignment).setMultiRowAlignment(multiRowAlignment)
        .setLine(line, lineType).setLineAnchor(lineAnchor)
        .setPosition(position).setPositionAnchor(positionAnchor)
        .setTextSize(textSize, textSizeType).setSize(size).setBitmapHeight(bitmapHeight)
        .setVerticalType(verticalType).setShearDegrees(shearDegrees)
    // Text and bitmap are set only when they are present, so an absent one keeps the builder's
    // default.
    if (text != null) builder.setText(text)
    if (bitmap != null) builder.setBitmap(bitmap)
    // When the flag is clear, windowColor is ignored and the cue keeps the builder's default
    // window colour.
    if (windowColorSet) builder.setWindowColor(windowColor)
    return builder.build()
}
