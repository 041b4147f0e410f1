package unnamed;

/** Creates the extractors to try on a stream, in order. */
public interface ExtractorSetFactory {
    ContainerExtractor[] getCodecExtractors();
}
