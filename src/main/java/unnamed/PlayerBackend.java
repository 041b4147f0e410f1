/*
 * Defines what a playback backend offers the player: preparing, starting, stopping, pausing and
 * releasing; seeking and flushing; feeding buffers and tracks; rendering frames to an output
 * surface; and setting volume, muting, looping, speed and captions.
 */
package unnamed;

import android.view.Surface;

import androidx.media3.common.PlaybackException;

import java.util.List;

public interface PlayerBackend {
    void clearPending();

    void flush();

    /**
     * The only method here declared to throw PlaybackException.
     */
    void advance(long position, long time) throws PlaybackException;

    boolean canHandle(Format format);

    Surface getSurface();

    boolean hasPendingFrame();

    boolean isReady();

    boolean pause(boolean force);

    boolean renderFrame(long timestamp, RenderInfo renderInfo);

    void reset();

    void seekTo(long position);

    void setCaptions(CaptionStyle captionStyle);

    void setLooping(boolean looping);

    void setMuted(boolean muted);

    void prepare();

    void queueBuffer(Format format, long timestamp, int flags, List entries);

    void release();

    void setOutputSurface(Surface surface, SurfaceListener surfaceListener);

    void setSpeedMode(int mode);

    void setStreamInfo(PlayerStreamInfo streamInfo);

    void setTracks(List tracks);

    void setVolume(float volume);

    void start();

    void stop();
}
