/*
 * Resolves the lazily supplied owner on each call and casts it to ViewModelStoreOwner, so the
 * owner is only looked up once invoke first runs; an owner of another type throws
 * ClassCastException.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** From a lazily found owner: kind 0 gives its view-model store, kind 1 its default creation extras. */
public final class StoreSupplier implements Function0<Object> {
    public final Lazy owner;
    public final byte kind;

    public StoreSupplier(Lazy owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) owner.getValue();
        if (kind == 0) {
            return storeOwner.getViewModelStore();
        }
        // Any kind other than 0 ends here; owners without a default factory give empty extras.
        return storeOwner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
    }
}
