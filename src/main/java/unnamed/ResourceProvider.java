package unnamed;

/** Hands out the resources a client holds while a request runs. */
public interface ResourceProvider {
}
