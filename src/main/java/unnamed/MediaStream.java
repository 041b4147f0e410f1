package unnamed;

import androidx.media3.exoplayer.source.SampleStream;

/** The sample stream a renderer reads for one track of a period. */
public interface MediaStream extends SampleStream {
}
