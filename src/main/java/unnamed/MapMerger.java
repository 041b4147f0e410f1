/*
 * Merges the second wg1 into the first and returns the first, untouched, when the second is empty;
 * otherwise putAll lets its entries overwrite.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger {
    public static wg1 merge(Object obj, Object obj2) {
        wg1 configMap = (wg1) obj;
        AbstractMap abstractMap = (wg1) obj2;
        wg1 configMap2;
        if (abstractMap.isEmpty()) {
            configMap2 = configMap;
        } else {
            // When flag h is false, the merge goes into the copy from b().
            if (!configMap.h) {
                configMap = configMap.b();
            }
            configMap.a();
            if (!abstractMap.isEmpty()) {
                configMap.putAll(abstractMap);
            }
            configMap2 = configMap;
        }
        return configMap2;
    }
}
