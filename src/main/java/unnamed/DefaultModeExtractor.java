package unnamed;

import androidx.media3.extractor.ts.TsExtractor;

/** media3's transport stream extractor in its default (single program) mode. */
public final class DefaultModeExtractor extends Media3Extractor {
    public DefaultModeExtractor() {
        super(new TsExtractor());
    }
}
