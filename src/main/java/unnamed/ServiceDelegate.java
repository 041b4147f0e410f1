package unnamed;

/** The service object a provider stands for. */
public interface ServiceDelegate {
}
