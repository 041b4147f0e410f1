package unnamed;

import androidx.media3.datasource.DataSource;

/** A factory of a10 data sources; as a media3 factory it hands out the same sources. */
public interface y00 extends DataSource.Factory {
    a10 G();

    @Override
    default DataSource createDataSource() {
        return G();
    }
}
