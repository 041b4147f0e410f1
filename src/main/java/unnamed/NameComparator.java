package unnamed;

import java.io.File;
import java.util.Comparator;

/** Orders files by name; crash files are named by their time, so this is oldest first. */
public final class NameComparator implements Comparator<File> {
    public final byte kind;

    public NameComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File first, File second) {
        return first.getName().compareTo(second.getName());
    }
}
