package unnamed;

/** Companion of Ad. */
public final class AdCompanion {
}
