/*
 * Stand-in for media3-decoder-ffmpeg's FfmpegAudioDecoder, which no registry serves: the FFmpeg
 * native decoder is a renderer's part that can't be had here. It holds only the member the app calls.
 */
package androidx.media3.decoder.ffmpeg;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;

public final class FfmpegAudioDecoder {
    /** Hands a decoded buffer back: with no native pool behind it, the buffer is only cleared. */
    public void releaseOutputBuffer(SimpleDecoderOutputBuffer buffer) {
        buffer.clear();
    }
}
