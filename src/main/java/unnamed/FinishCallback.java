package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * The view-model factory for a fragment's view model: the lazily found owner's default factory,
 * or the fragment's own when the owner has none. Kind 0 is a full-screen ad's end, which runs then.
 */
public final class FinishCallback implements Function0<Object> {
    public final Fragment fragment;
    public final Lazy owner;
    public final byte kind;
    public final Function0<?> then;

    public FinishCallback(Fragment fragment, Lazy owner, byte kind) {
        this.fragment = fragment;
        this.owner = owner;
        this.kind = kind;
        this.then = null;
    }

    public FinishCallback(Function0<?> then) {
        this.fragment = null;
        this.owner = null;
        this.kind = 0;
        this.then = then;
    }

    @Override
    public final Object invoke() {
        if (then != null) return then.invoke();
        Object storeOwner = owner.getValue();
        return storeOwner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelProviderFactory()
                : fragment.getDefaultViewModelProviderFactory();
    }
}
