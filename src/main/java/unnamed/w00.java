package unnamed;

import androidx.media3.common.DataReader;

/** A source of bytes that a10 data sources extend. */
public interface w00 extends DataReader {
}
