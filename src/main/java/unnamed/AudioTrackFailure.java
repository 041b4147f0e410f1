package unnamed;

/** The platform refused to create an AudioTrack for the requested configuration. */
public class AudioTrackFailure extends Exception {
    public AudioTrackFailure(String message) {
        super(message);
    }
}
