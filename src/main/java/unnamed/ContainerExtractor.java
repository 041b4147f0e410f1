package unnamed;

/** An extractor for one container format, as an extractor set lists them. */
public interface ContainerExtractor extends Extractor {
}
