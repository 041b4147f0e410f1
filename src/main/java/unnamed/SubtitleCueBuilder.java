/*
 * Collects one caption's text and turns it into a media3 Cue. The text is made of earlier stored
 * lines plus a current row of up to 32 characters, with style change points kept in spans. append
 * and backspace edit the current row and keep the style entries in line with it. buildSpannedText
 * turns the style entries into underline, italic and color spans. build joins the stored lines
 * with that row and works out the horizontal position and the vertical line.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.media3.common.text.Cue;

import java.util.ArrayList;

public final class SubtitleCueBuilder {
    public final ArrayList spans = new ArrayList();
    public final ArrayList lines = new ArrayList();
    public final StringBuilder text = new StringBuilder();
    public byte captionMode;
    public byte columnOffset;
    public int indent;
    public int row;
    public int tabOffset;

    /**
     * Starts at row 15 with no indent or tab offset.
     */
    public SubtitleCueBuilder(int captionMode, int columnOffset) {
        this.captionMode = (byte) captionMode;
        this.columnOffset = (byte) columnOffset;
        this.spans.clear();
        this.lines.clear();
        this.text.setLength(0);
        this.row = 15;
        this.indent = 0;
        this.tabOffset = 0;
    }

    public final void append(char ch) {
        StringBuilder text = this.text;
        // A caption row holds at most 32 characters
        if (text.length() < 32) {
            text.append(ch);
        }
    }

    /**
     * Removes the last character and moves back each trailing style entry that started at the old
     * end, so styles set after the deleted character now start at the new end. For example, with
     * length 5, an entry at 5 moves to 4. The scan stops at the first entry from the end that
     * starts earlier.
     */
    public final void backspace() {
        int length = this.text.length();
        if (length > 0) {
            this.text.delete(length - 1, length);
            ArrayList arrayList = this.spans;
            int size = arrayList.size();
            while (true) {
                size--;
                if (size < 0) {
                    return;
                }
                SpanEntry spanEntry = (SpanEntry) arrayList.get(size);
                int start = spanEntry.start;
                if (start == length) {
                    spanEntry.start = start - 1;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Integer.MIN_VALUE for positionAnchor means the anchor is chosen here. Returns null when
     * there is no text at all.
     */
    public final Cue build(int positionAnchor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int index = 0;
        while (true) {
            ArrayList arrayList = this.lines;
            if (index >= arrayList.size()) {
                break;
            }
            spannableStringBuilder.append((CharSequence) arrayList.get(index));
            spannableStringBuilder.append('\n');
            index++;
        }
        spannableStringBuilder.append((CharSequence) this.buildSpannedText());
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        // Example: indent 4, tabOffset 0 and 10 characters give column 4, length 28, freeColumns
        // 18 and offset -14. In mode 2 that is neither near-centered nor positive, so the anchor
        // is 0 and the position is 4/32*0.8+0.1 = 0.2.
        int column = this.indent + this.tabOffset;
        int length = 32 - column;
        int freeColumns = length - spannableStringBuilder.length();
        int offset = column - freeColumns;
        if (positionAnchor == Integer.MIN_VALUE) {
            if (this.captionMode == 2) {
                if (Math.abs(offset) < 3 || freeColumns < 0) {
                    positionAnchor = 1;
                } else if (this.captionMode == 2 && offset > 0) {
                    positionAnchor = 2;
                } else {
                    positionAnchor = 0;
                }
            } else {
                positionAnchor = 0;
            }
        }
        // The 32 columns map into the middle 80% of the width. Anchor 1 sits at 0.5, anchor 2 uses
        // the column where the text ends, and any other anchor uses the starting column.
        float position = positionAnchor != 1 ? positionAnchor != 2 ? ((column / 32.0f) * 0.8f) + 0.1f : (((32 - freeColumns) / 32.0f) * 0.8f) + 0.1f : 0.5f;
        int line = this.row;
        // Rows above 7 become negative line numbers, which media3 counts from the bottom, so row
        // 15 gives -2. Lower rows are kept as they are, except in mode 1, where columnOffset - 1
        // is subtracted.
        if (line > 7) {
            line += -17;
        } else if (this.captionMode == 1) {
            line -= this.columnOffset - 1;
        }
        return new Cue.Builder().setText(spannableStringBuilder).setTextAlignment(Layout.Alignment.ALIGN_NORMAL).setLine(line, 1).setPosition(position).setPositionAnchor(positionAnchor).build();
    }

    /**
     * Walks the style entries in order; each entry covers from its start to the next entry's
     * start, or to the end of the text. An entry with an empty range still updates the italic and
     * color state, but its underline flag is ignored.
     */
    public final SpannableString buildSpannedText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.text);
        int length = spannableStringBuilder.length();
        int underlineStart = -1;
        int italicStart = -1;
        // -1 means no color yet. color is the color open since colorStart, and nextColor is the
        // one asked for by the latest entry.
        int color = -1;
        int nextColor = -1;
        int index = 0;
        int colorStart = 0;
        boolean italic = false;
        while (true) {
            ArrayList list = this.spans;
            if (index >= list.size()) {
                break;
            }
            SpanEntry spanEntry = (SpanEntry) list.get(index);
            boolean underline = spanEntry.underline;
            int style = spanEntry.style;
            // Style 8 keeps the previous italic and color state, style 7 is italic in the current color
            if (style != 8) {
                italic = style == 7;
                if (style != 7) {
                    nextColor = CaptionStyle.colors[style];
                }
            }
            int start = spanEntry.start;
            index++;
            if (start == (index < list.size() ? ((SpanEntry) list.get(index)).start : length)) {
                continue;
            }
            // An attribute opens at the start of the first entry that turns it on and closes at
            // the start of the first entry that turns it off.
            if (underlineStart != -1 && !underline) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, start, 33);
                underlineStart = -1;
            } else if (underlineStart == -1 && underline) {
                underlineStart = start;
            }
            if (italicStart != -1 && !italic) {
                spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, start, 33);
                italicStart = -1;
            } else if (italicStart == -1 && italic) {
                italicStart = start;
            }
            // A color change closes the previous color's span, if any, and opens the new color at
            // this start.
            if (nextColor != color) {
                if (color != -1) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, start, 33);
                }
                color = nextColor;
                colorStart = start;
            }
        }
        // Attributes still open run to the end of the text, unless their range would be empty.
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && color != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final boolean isEmpty() {
        return this.spans.isEmpty() && this.lines.isEmpty() && this.text.length() == 0;
    }
}
