package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The downloads list's row key (ActivityViewModel.downloadKey) as a function.
 */
public final class ItemComparator implements Function1<Object, String> {
    public final byte kind;

    public ItemComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final String invoke(Object row) {
        return ActivityViewModel.downloadKey((DownloadRow) row);
    }
}
