/*
 * Creates view models by reflection. createWithExtras takes the application and default-args
 * bundle from the extras, falling back to the ones given at construction; createDefault uses the
 * construction values directly. Both go through create, which tries public constructors in a fixed
 * order and uses the first that exists.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Constructor;

/**
 * The default view-model factory of a fragment: builds the model through the richest of its
 * constructors (Application, Bundle), (Bundle), (Application) or (), handing it the application
 * and the fragment's arguments.
 */
public final class StateModelFactory implements ModelFactory {
    public final Application application;
    public final Object owner;
    public final Bundle defaultArgs;

    public StateModelFactory(Application application, Object owner, Bundle defaultArgs) {
        this.application = application;
        this.owner = owner;
        this.defaultArgs = defaultArgs;
    }

    @Override
    public ViewModelBase createWithExtras(Class<?> modelClass, ModelExtras extras) {
        Object app = extras.entries.get(ModelKeys.APPLICATION);
        Application application = app instanceof Application ? (Application) app : this.application;
        Object args = extras.entries.get(HandleKeys.DEFAULT_ARGS);
        Bundle bundle = args instanceof Bundle ? (Bundle) args : defaultArgs;
        return create(modelClass, application, bundle);
    }

    @Override
    public ViewModelBase createDefault(Class<?> modelClass) {
        return create(modelClass, application, defaultArgs);
    }

    private static ViewModelBase create(Class<?> modelClass, Application application, Bundle args) {
        // tries[i] holds the arguments for the signature in types[i], so the two arrays must keep
        // the same order.
        Object[][] tries = {{application, args}, {args}, {application}, {}};
        Class<?>[][] types = {{Application.class, Bundle.class}, {Bundle.class}, {Application.class}, {}};
        for (int i = 0; i < tries.length; i++) {
            // Without an application, signatures starting with Application are skipped; a model
            // with (Application, Bundle) and () constructors then gets ().
            if (application == null && types[i].length > 0 && types[i][0] == Application.class) {
                continue;
            }
            Constructor<?> constructor;
            try {
                constructor = modelClass.getConstructor(types[i]);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                return (ViewModelBase) constructor.newInstance(tries[i]);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        throw new RuntimeException("Cannot create an instance of " + modelClass + ": no usable constructor");
    }
}
