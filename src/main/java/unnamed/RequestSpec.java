package unnamed;

/** What a request asks for: the class that carries it out. */
public class RequestSpec {
    public final Class<?> target;

    public RequestSpec(Class<?> target) {
        this.target = target;
    }
}
