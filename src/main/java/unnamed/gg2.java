package unnamed;

/**
 * A SqlStatement under the short names the generated DAO code calls.
 */
public interface gg2 extends SqlStatement {

    default void h(int index, byte[] value) {
        bindBlob(index, value);
    }

    default void e(int index, long value) {
        bindLong(index, value);
    }

    default void i(String value, int index) {
        bindString(value, index);
    }

    default void a(int index) {
        bindNull(index);
    }

    default boolean K() {
        return step();
    }

    default String j(int column) {
        return getText(column);
    }
}
