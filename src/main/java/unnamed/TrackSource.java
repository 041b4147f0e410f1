package unnamed;

/** Something that plays media and knows its current track groups. */
public interface TrackSource {
    TrackGroupList getTracks();
}
