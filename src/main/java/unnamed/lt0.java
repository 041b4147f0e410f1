package unnamed;

/**
 * An Action whose invoke is named b.
 */
public interface lt0 extends Action {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
