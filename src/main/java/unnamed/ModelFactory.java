package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Creates view models. A factory overrides one of the three forms; each default hands the call on
 * to the next older form.
 */
public interface ModelFactory {
    default ViewModelBase create(KClass<?> modelClass, ModelExtras extras) {
        return createWithExtras(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }

    default ViewModelBase createWithExtras(Class<?> modelClass, ModelExtras extras) {
        return createDefault(modelClass);
    }

    default ViewModelBase createDefault(Class<?> modelClass) {
        throw new UnsupportedOperationException("This factory needs creation extras to create " + modelClass.getName());
    }
}
