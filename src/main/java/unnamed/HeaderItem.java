/*
 * A screen item holding one fixed text, set at construction.
 */
package unnamed;

public final class HeaderItem implements ScreenItem {
    public final String text;

    public HeaderItem(String text) {
        this.text = text;
    }
}
