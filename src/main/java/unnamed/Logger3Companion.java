package unnamed;

/** Companion of Logger3. */
public final class Logger3Companion {
}
