package unnamed;

/** Asked before each step whether to go on; check() answers a Boolean. */
public interface Condition {
    Object check();
}
