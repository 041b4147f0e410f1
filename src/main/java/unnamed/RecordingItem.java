package unnamed;

public final class RecordingItem implements ScreenItem {
    public final DataCopier recording;

    public RecordingItem(DataCopier recording) {
        this.recording = recording;
    }
}
