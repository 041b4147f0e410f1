package unnamed;

/** The video output a renderer's event dispatcher reports to. */
public final class VideoOutputHolder {
    public final Output output;

    public VideoOutputHolder(Output output) {
        this.output = output;
    }

    public interface Output {
        void onVideoSizeChanged(FrameSize size);
    }
}
