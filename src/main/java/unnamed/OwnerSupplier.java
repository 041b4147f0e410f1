/*
 * Wraps an untyped producer as a typed supplier of a view-model store owner, calling the producer
 * anew on each invoke.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/** The view-model store owner the wrapped producer gives. */
public final class OwnerSupplier implements Function0<ViewModelStoreOwner> {
    public final Function0 producer;
    public final byte kind;

    public OwnerSupplier(Function0 producer, byte kind) {
        this.producer = producer;
        this.kind = kind;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // A producer giving any other type throws ClassCastException here.
        return (ViewModelStoreOwner) producer.invoke();
    }
}
