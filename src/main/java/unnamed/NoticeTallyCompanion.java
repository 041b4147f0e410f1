package unnamed;

/** Companion of NoticeTally. */
public final class NoticeTallyCompanion {
}
