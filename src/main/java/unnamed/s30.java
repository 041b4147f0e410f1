package unnamed;

import android.content.Context;

import androidx.media3.datasource.DefaultDataSource;

/** Opens file, asset, content and other local URIs itself and hands the rest to upstream. */
public final class s30 extends ForwardingSource {
    public s30(Context context, a10 upstream) {
        super(new DefaultDataSource(context, upstream));
    }
}
