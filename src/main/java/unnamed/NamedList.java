/*
 * Declares a List type that also carries the t91 contract.
 */
package unnamed;

import java.util.List;

public interface NamedList<T> extends List<T>, t91 {
}
