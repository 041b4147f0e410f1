/*
 * Loads into a, once at class load, the h field of what b73.j returns for the standard Base64
 * alphabet.
 */
package unnamed;

public abstract class a {

    public static final byte[] a;

    static {
        ul companion = ul.k;
        a = b73.j("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").h;
        b73.j("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
