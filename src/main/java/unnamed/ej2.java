/*
 * Interface of four methods, where only c has a default, returning false.
 */
package unnamed;

public interface ej2 {

    boolean d();

    default boolean c() {
        return false;
    }

    dj2 e(long position);

    long g();
}
