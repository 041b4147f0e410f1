package unnamed;

/** Base of the ID3 frames; id is the four-character frame id. */
public abstract class Id3Frame {
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
