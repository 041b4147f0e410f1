package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;

import java.io.FilterInputStream;

/** The bytes of a data spec read through a data source, as an InputStream for parsers. */
public class SourceInputStream extends FilterInputStream {
    public SourceInputStream(DataSource dataSource, DataSpec dataSpec) {
        super(new DataSourceInputStream(dataSource, dataSpec));
    }
}
