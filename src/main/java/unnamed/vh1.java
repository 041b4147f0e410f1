package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

/** The codec adapter StorageHelper's factory creates. */
public interface vh1 extends MediaCodecAdapter {
}
