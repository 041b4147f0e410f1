/*
 * Gives a fragment's component its lifecycle, saved-state registry, view model store and view
 * model defaults. The lifecycle, store and registry getters call ensureInitialized first, which
 * lazily builds the lifecycle registry and state controller and runs the initializer. The default
 * factory prefers the fragment's own non-default factory. Otherwise it caches a StateModelFactory
 * built from the Application found by unwrapping the context. Creation extras carry the
 * application, the fragment, this owner and the fragment arguments.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.Map;

public final class ComponentOwner implements DefaultFactoryOwner, StateRegistryOwner, StoreOwner {
    public final BaseFragment host;
    public ModelFactory factory;
    public final ModelStore savedStateStore;
    public final InitTask initializer;
    public ServiceHandlerHolder lifecycleRegistry = null;
    public StateHolder savedStateController = null;

    public ComponentOwner(BaseFragment host, ModelStore savedStateStore, InitTask initializer) {
        this.host = host;
        this.savedStateStore = savedStateStore;
        this.initializer = initializer;
    }

    /**
     * ensureInitialized must have run first; before that lifecycleRegistry is null and this call
     * throws NullPointerException.
     */
    public final void handleLifecycleEvent(LifecycleEvent event) {
        lifecycleRegistry.dispatch(event);
    }

    @Override
    public final StateHolder getViewModelStore() {
        ensureInitialized();
        return (StateHolder) savedStateController.value;
    }

    public final void ensureInitialized() {
        // lifecycleRegistry is the initialized flag and is assigned first. A reentrant call from
        // attach() or the initializer therefore returns early instead of building everything
        // again.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new ServiceHandlerHolder(this);
            StateController controller = new StateController(this, new ButtonAction(this, (byte) 27));
            savedStateController = new StateHolder(controller, (byte) 20);
            // The controller is attached before initializer.run, so the initializer runs against
            // an attached controller.
            controller.attach();
            initializer.run();
        }
    }

    @Override
    public final ModelFactory getDefaultViewModelProviderFactory() {
        BaseFragment fragment = host;
        ModelFactory providerFactory = fragment.getViewModelFactory();
        // A factory other than the fragment's default one wins every time and overwrites the
        // cached field.
        if (providerFactory != fragment.defaultFactory) {
            ModelFactory factory = providerFactory;
            this.factory = factory;
            return factory;
        }
        if (this.factory == null) {
            Context context = fragment.requireContext().getApplicationContext();
            Application application = null;
            // Walks the ContextWrapper chain until it reaches an Application. A context that is
            // not a wrapper ends the walk with application left null.
            while (true) {
                boolean isWrapper = context instanceof ContextWrapper;
                if (!isWrapper) {
                    break;
                }
                boolean isApplication = context instanceof Application;
                if (isApplication) {
                    application = (Application) context;
                    break;
                } else {
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
            // Built once and cached. Later calls return the same instance unless the fragment
            // starts reporting a custom factory.
            StateModelFactory factory2 = new StateModelFactory(application, fragment, fragment.getArguments());
            return this.factory = factory2;
        }
        return this.factory;
    }

    @Override
    public final ModelExtras getDefaultViewModelCreationExtras() {
        BaseFragment fragment = host;
        Context context = fragment.requireContext().getApplicationContext();
        Application application = null;
        while (true) {
            boolean isWrapper = context instanceof ContextWrapper;
            if (isWrapper) {
                boolean isInstance = context instanceof Application;
                if (isInstance) {
                    application = (Application) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
                continue;
            }
            break;
        }
        ModelExtras extras = new ModelExtras();
        Map map = extras.entries;
        // APPLICATION is put only when an Application was found, and DEFAULT_ARGS only when the
        // fragment has arguments.
        if (application != null) {
            map.put(ModelKeys.APPLICATION, application);
        }
        map.put(HandleKeys.REGISTRY_OWNER, fragment);
        map.put(HandleKeys.STORE_OWNER, this);
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            map.put(HandleKeys.DEFAULT_ARGS, bundle);
        }
        return extras;
    }

    @Override
    public final ModelStore getSavedStateRegistry() {
        ensureInitialized();
        return this.savedStateStore;
    }

    @Override
    public final ServiceHandlerHolder getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }
}
