package unnamed;

/** One special effect (animation or transition) run for a fragment operation. */
public interface EffectInfo {
}
