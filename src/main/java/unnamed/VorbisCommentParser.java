package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Turns Vorbis comments ("KEY=value") into metadata entries. */
public final class VorbisCommentParser {
    private VorbisCommentParser() {
    }

    /** One comment; a picture block keeps its base64 value as given. */
    public static final class Comment implements MetadataEntry {
        public final String key;
        public final String value;

        public Comment(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** The comments as metadata, or null when none has a key and value. */
    public static Metadata parse(List comments) {
        ArrayList<MetadataEntry> entries = new ArrayList<>();
        for (Object comment : comments) {
            String[] keyAndValue = ((String) comment).split("=", 2);
            // A comment without '=' is skipped.
            if (keyAndValue.length == 2) {
                entries.add(new Comment(keyAndValue[0], keyAndValue[1]));
            }
        }
        return entries.isEmpty() ? null : new Metadata(entries.toArray(new MetadataEntry[0]));
    }
}
