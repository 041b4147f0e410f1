package unnamed;

import java.util.List;

/** HashMixer's step for a list field: the list's own hash of its elements. */
public final class ListHashMixer {
    private ListHashMixer() {
    }

    public static int mix(int hash, int multiplier, List<?> field) {
        return HashMixer.mix(hash, multiplier, field);
    }
}
