package unnamed;

import android.os.SystemClock;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

/**
 * Counts the bytes the player's HTTP source reads for its controller: the total goes to
 * sequenceNumber, the time of the first transfer to startTimeMs (both reset on prepare).
 */
public final class ByteTransferListener implements ix1 {
    public final PlaybackController controller;

    public ByteTransferListener(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (isNetwork) {
            controller.startTimeMs.compareAndSet(0L, SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        if (isNetwork) {
            controller.sequenceNumber.addAndGet(bytesTransferred);
        }
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
