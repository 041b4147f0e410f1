package unnamed;

import androidx.media3.datasource.DataSource;

/** A media3 data source factory a request can bring for its own stream. */
public interface DataSourceProvider extends DataSource.Factory {
}
