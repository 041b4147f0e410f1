package unnamed;

import java.util.List;

/** An image loader's components: interceptors, mappers, keyers, fetcher and decoder factories. */
public final class yu {
    public final List a;
    public final List b;
    public final List c;
    public final List d;
    public final List e;

    public yu(List interceptors, List mappers, List keyers, List fetcherFactories, List decoderFactories) {
        this.a = interceptors;
        this.b = mappers;
        this.c = keyers;
        this.d = fetcherFactories;
        this.e = decoderFactories;
    }
}
