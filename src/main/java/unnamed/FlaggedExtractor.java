package unnamed;

import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

/** media3's MP4 extractor with the given flags; the resolver here transcodes no subtitle format. */
public final class FlaggedExtractor extends Media3Extractor {
    public FlaggedExtractor(StreamResolver resolver, int flags) {
        super(new Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED, flags));
    }
}
