package unnamed;

/** A pending fragment state change and its special effects; it completes when its last effect does. */
public abstract class EffectOperation {
    public final BaseFragment fragment;

    protected EffectOperation(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public abstract void complete(EffectInfo effect);
}
