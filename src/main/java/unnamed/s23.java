package unnamed;

import androidx.media3.datasource.TransferListener;

/** Told about the transfers of an a10 data source. */
public interface s23 extends TransferListener {
}
