/*
 * Computes a value once and keeps it, either by running an initializer or, when a model class was
 * given, by asking a ViewModelProvider built from the three producers for that class. Reads go
 * through a volatile field with a sentinel, so a null result still counts as set, and the first
 * computation runs under the object's lock.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * A value made on first use and kept. Built from an initializer, or from a view model class and
 * the producers of its store, factory and extras, in which case the value is that view model.
 */
public final class LazyValue implements Lazy<Object> {
    /**
     * Sentinel for not computed yet; being a private object, no result can equal it, null
     * included.
     */
    private static final Object UNSET = new Object();

    private Function0 initializer;
    private KClass modelClass;
    private Function0 storeProducer;
    private Function0 factoryProducer;
    private Function0 extrasProducer;
    private volatile Object value = UNSET;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    public LazyValue(KClass modelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        this.modelClass = modelClass;
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
        this.extrasProducer = extrasProducer;
    }

    @Override
    public Object getValue() {
        // Lock-free fast path; the volatile read sees any value a finished computation stored.
        Object v = value;
        if (v != UNSET) {
            return v;
        }
        synchronized (this) {
            // Checked again under the lock, as another thread may have finished between the first
            // read and taking the lock.
            if (value != UNSET) {
                return value;
            }
            if (modelClass != null) {
                ViewModelProvider provider = new ViewModelProvider((ViewModelStore) storeProducer.invoke(),
                        (ViewModelProvider.Factory) factoryProducer.invoke(), (CreationExtras) extrasProducer.invoke());
                Class<? extends ViewModel> type = JvmClassMappingKt.getJavaClass(modelClass);
                value = provider.get(type);
            } else {
                // If the initializer throws, value stays unset and the initializer is kept, so the
                // next call tries again.
                value = initializer.invoke();
                initializer = null;
            }
            return value;
        }
    }

    public Object get() {
        return getValue();
    }

    @Override
    public boolean isInitialized() {
        return value != UNSET;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(value) : "Lazy value not initialized yet.";
    }
}
