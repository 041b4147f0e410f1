package unnamed;

import androidx.media3.common.Tracks;

import java.util.function.Predicate;

/** Tagged tests on list items; tag 7 keeps the track groups the player can play. */
public final class FilterPredicate implements Predicate<Object> {
    public final byte tag;

    public FilterPredicate(byte tag) {
        this.tag = tag;
    }

    @Override
    public boolean test(Object item) {
        return tag == 7 && ((Tracks.Group) item).isSupported();
    }
}
