package unnamed;

import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.StatsDataSource;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;

/**
 * A load whose response is parsed into a value: h its task id, i the data spec, j the data type,
 * k what its source read, m the parsed result once loaded.
 */
public final class mv1 implements zd1 {
    public final long h;
    public final DataSpec i;
    public final int j;
    public final tt2 k = new tt2();
    public volatile Object m;
    private final StatsDataSource dataSource;
    private final ParsingLoadable.Parser<?> parser;

    public mv1(androidx.media3.datasource.DataSource dataSource, DataSpec dataSpec, int dataType,
            ParsingLoadable.Parser<?> parser) {
        this.h = LoadEventInfo.getNewId();
        this.i = dataSpec;
        this.j = dataType;
        this.dataSource = new StatsDataSource(dataSource);
        this.parser = parser;
    }

    /** Reads the response and parses it into m; what was read is kept in k. */
    @Override
    public void load() throws IOException {
        dataSource.resetBytesRead();
        DataSourceInputStream input = new DataSourceInputStream(dataSource, i);
        try {
            input.open();
            m = parser.parse(dataSource.getUri(), input);
        } finally {
            k.i = dataSource.getBytesRead();
            k.j = dataSource.getLastOpenedUri();
            k.k = dataSource.getLastResponseHeaders();
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A parsing load stops only between loads, so there is nothing to cancel. */
    @Override
    public void cancel() {
    }
}
