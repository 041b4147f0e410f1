package unnamed;

import androidx.media3.extractor.mp4.FragmentedMp4Extractor;

/** media3's fragmented MP4 extractor without flags. */
public final class PlainExtractor extends Media3Extractor {
    public PlainExtractor() {
        super(new FragmentedMp4Extractor());
    }
}
