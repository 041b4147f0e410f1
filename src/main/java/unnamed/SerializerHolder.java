/*
 * Supplies the shared DataSerializer.INSTANCE as the ValueSerializer.
 */
package unnamed;

public final class SerializerHolder {

    public final ValueSerializer serializer() {
        return DataSerializer.INSTANCE;
    }
}
