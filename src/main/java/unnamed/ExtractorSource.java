package unnamed;

/** The input an extractor reads (media3's ExtractorInput). */
public interface ExtractorSource extends androidx.media3.extractor.ExtractorInput {
}
