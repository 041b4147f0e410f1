package unnamed;

/** How a worker's run ended: gd1 success, ed1 failure, fd1 retry. */
public abstract class hd1 {
}
