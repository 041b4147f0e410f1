/*
 * A titled row of cards with an optional ad, held in final fields and compared, hashed and printed
 * by all four of them.
 */
package unnamed;

import java.util.List;

public final class Shelf implements ShelfItem {
    public final String key;

    public final String title;
    public final List cards;
    public final Ad ad;

    public Shelf(String key, String title, List cards, Ad ad) {
        this.key = key;
        this.title = title;
        this.cards = cards;
        this.ad = ad;
    }

    @Override
    public final boolean equals(
        Object other
    ) {
        // Identity short-circuits; otherwise key, title, cards and ad must all match through
        // Equality.areEqual.
        if (this == other) {
            return true;
        } else if (!(other instanceof Shelf)) {
            return false;
        } else {
            Shelf shelf = (Shelf) other;
            if (!Equality.areEqual(this.key, shelf.key)) {
                return false;
            } else if (!Equality.areEqual(this.title, shelf.title)) {
                return false;
            } else if (!Equality.areEqual(this.cards, shelf.cards)) {
                return false;
            } else if (!Equality.areEqual(this.ad, shelf.ad)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes key, title and cards in 31-steps, then adds the ad's hash, or 0 when there is no
        // ad. Key must be non-null here because its hashCode is called directly.
        int result = ListHashMixer.mix(HashMixer.mix(this.key.hashCode() * 31, 31, this.title), 31, this.cards);
        Ad adRecord = this.ad;
        int adHash;
        if (adRecord == null) {
            adHash = 0;
        } else {
            adHash = adRecord.hashCode();
        }
        return result + adHash;
    }

    @Override
    public final String toString() {
        // Prints as Shelf(key=..., title=..., cards=..., ad=...), with the list and ad in their
        // own string form.
        StringBuilder builder = new StringBuilder("Shelf(key=");
        builder.append(this.key);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", cards=");
        builder.append(this.cards);
        builder.append(", ad=");
        builder.append(this.ad);
        builder.append(")");
        return builder.toString();
    }
}
