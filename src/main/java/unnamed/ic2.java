package unnamed;

import java.util.ArrayList;

/** One representation of a DASH adaptation set: its format, base URLs, segment base and descriptors. */
public abstract class ic2 {
    public final up0 format;
    public final f41 baseUrls;
    public final uj2 segmentBase;
    public final ArrayList descriptors;

    public ic2(up0 format, f41 baseUrls, uj2 segmentBase, ArrayList descriptors) {
        this.format = format;
        this.baseUrls = baseUrls;
        this.segmentBase = segmentBase;
        this.descriptors = descriptors;
    }

    /** The cache key, or null to use the URL. */
    public abstract String b();

    /** The segment index, when it is known without loading. */
    public abstract j00 c();

    /** Where the segment index is, when it must be loaded. */
    public abstract g72 d();
}
