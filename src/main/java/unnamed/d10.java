package unnamed;

import androidx.media3.datasource.DataSpec;

/** Describes the data an a10 data source opens. */
public final class d10 {
    public final DataSpec a;

    public d10(DataSpec spec) {
        this.a = spec;
    }
}
