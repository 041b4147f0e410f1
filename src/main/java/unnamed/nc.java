package unnamed;

/** The fixed alternative a delegate holder may be given beside its audio sink; the holder keeps only the sink. */
public interface nc {
}
