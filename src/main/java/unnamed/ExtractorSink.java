package unnamed;

/** Receives an extractor's tracks and seek map. */
public interface ExtractorSink {
    TrackSink track(int id, int type);

    void endTracks();

    void setCallback(SeekMapping seekMapping);
}
