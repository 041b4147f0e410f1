package unnamed;

/** Something that hands out a service (DelegatingProvider: the one its delegate stands for). */
public interface ServiceProvider {
}
