package unnamed;

import androidx.media3.exoplayer.RendererCapabilities;

/** Renderer capability flags. */
public final class yh {
    private yh() {
    }

    /** The packed capabilities: format, adaptive, tunneling and audio offload support. */
    public static int f(int formatSupport, int adaptiveSupport, int tunnelingSupport, int audioOffloadSupport) {
        return RendererCapabilities.create(formatSupport, adaptiveSupport, tunnelingSupport, audioOffloadSupport);
    }
}
