package unnamed;

import kotlinx.serialization.KSerializer;

/** A KSerializer of the project's own. */
public interface Serializer<T> extends KSerializer<T> {
}
