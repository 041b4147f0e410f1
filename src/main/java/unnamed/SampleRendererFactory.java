/*
 * Single-method factory interface: createRenderer builds an hm0 from an arbitrary object, an iu1
 * and a c82.
 */
package unnamed;

public interface SampleRendererFactory {
    hm0 createRenderer(Object obj, iu1 options, c82 imageLoader);
}
