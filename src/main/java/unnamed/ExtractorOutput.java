package unnamed;

/** Receives an extractor's tracks and seek map. */
public interface ExtractorOutput {
    /** Stands in before init(); an extractor that outputs anything before then is at fault. */
    ExtractorOutput DUMMY = new ExtractorOutput() {
        @Override
        public TrackOutput track(int id, int type) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void endTracks() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            throw new UnsupportedOperationException();
        }
    };

    /** The output of track id, of the given track type (1 audio, 2 video, 3 text, 5 metadata). */
    TrackOutput track(int id, int type);

    /** Called once every track has been asked for. */
    void endTracks();

    void seekMap(SeekMap seekMap);
}
