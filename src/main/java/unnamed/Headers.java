/*
 * Holds headers as one flat array in which each name at an even index is followed by its value, so
 * size is half the array length. get matches names case-insensitively, scanning from the end so
 * the last occurrence wins. toMultimap groups values under lowercased names, iteration yields name
 * and value pairs, and toString masks the values of names SensitiveHeaders flags. Equality and
 * hashing compare the raw array, so both order and name case matter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;

public final class Headers implements Iterable, IteratorMarker {
    public static final Headers EMPTY = new Headers(new String[0]);
    public final String[] namesAndValues;

    public Headers(String[] strArr) {
        // A null array fails here with NullPointerException.
        strArr.getClass();
        this.namesAndValues = strArr;
    }

    public final String get(String name) {
        String[] strArr = this.namesAndValues;
        strArr.getClass();
        int index = strArr.length - 2;
        int last = Await.progressionLastElement(index, 0, -2);
        if (last <= index) {
            // search names from the end so the last matching header wins
            for (; !name.equalsIgnoreCase(strArr[index]); index -= 2) {
                // The scan stops after comparing the name at index last, so every name from the
                // end down to last is checked once before null is returned.
                if (index == last) {
                    return null;
                }
            }
            // The value is stored in the slot right after its name.
            index++;
            return strArr[index];
        }
        return null;
    }

    public final TreeMap toMultimap() {
        // Keys are also lowercased below, so the case-insensitive order and the stored keys agree:
        // "Accept" and "ACCEPT" share one list, with values kept in header order.
        TreeMap treeMap = new TreeMap<>(Objects.requireNonNull(String.CASE_INSENSITIVE_ORDER));
        int size = size();
        for (int i = 0; i < size; i++) {
            String strC = HeaderUtils.nameAt(this, i);
            Locale locale = Locale.US;
            locale.getClass();
            String strLowerCase = strC.toLowerCase(locale);
            strLowerCase.getClass();
            List linkedList = (List) treeMap.get(strLowerCase);
            if (linkedList == null) {
                linkedList = new ArrayList<>(2);
                treeMap.put(strLowerCase, linkedList);
            }
            linkedList.add(HeaderUtils.valueAt(this, i));
        }
        return treeMap;
    }

    public final boolean equals(Object other) {
        if (other instanceof Headers) {
            String[] strings = ((Headers) other).namesAndValues;
            // Order and case count here: the same pairs in a different order, or with a name
            // spelled in a different case, are unequal.
            if (Arrays.equals(this.namesAndValues, strings)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    public final Iterator iterator() {
        int size = size();
        Pair2[] tPair = new Pair2[size];
        for (int i = 0; i < size; i++) {
            String aStrings = HeaderUtils.nameAt(this, i);
            String aStringB = HeaderUtils.valueAt(this, i);
            Pair2 aPair2 = new Pair2(aStrings, aStringB);
            tPair[i] = aPair2;

        }

        return new ArrayIterator(tPair);
    }

    public final int size() {
        // An odd trailing element is dropped by the integer division and never read as a pair.
        return this.namesAndValues.length / 2;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            String strC = HeaderUtils.nameAt(this, i);
            String strE = HeaderUtils.valueAt(this, i);
            sb.append(strC);
            sb.append(": ");
            // Only the value is masked; the header name is still printed.
            if (SensitiveHeaders.isSensitive(strC)) {
                strE = "██";
            }
            sb.append(strE);
            sb.append("\n");
        }

        return sb.toString();
    }
}
