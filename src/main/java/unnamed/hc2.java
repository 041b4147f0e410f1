/*
 * Builds one of two values from rangeInfo. When rangeInfo.e is positive, d() returns a g72 of
 * rangeInfo.d and e, and c() returns null. Otherwise d() returns null and c() returns an he2
 * wrapping g72(0, -1). b() always returns null.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class hc2 extends ic2 {
    public final g72 m;
    public final he2 n;

    public hc2(up0 format, f41 urls, uj2 rangeInfo, ArrayList arrayList) {
        super(format, urls, rangeInfo, arrayList);
        Uri.parse(((di) urls.get(0)).a);
        final long j = rangeInfo.e;
        g72 range = j <= 0 ? null : new g72(rangeInfo.d, j, null);
        this.m = range;
        this.n = range == null ? new he2(new g72(0L, -1L, null), false) : null;
    }

    @Override
    public final String b() {
        return null;
    }

    @Override
    public final j00 c() {
        return this.n;
    }

    @Override
    public final g72 d() {
        return this.m;
    }

}
