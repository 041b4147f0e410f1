/*
 * Wraps a String-keyed map of mixed values with typed readers and value-based equality. Both
 * constructors take a shallow HashMap copy of their source, so later changes to that source do not
 * show here. equals and hashCode treat Object[] values by content rather than by identity. EMPTY
 * is built once from an empty map and passed to DataUtils.freeze.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class Bundle2 {
  /**
   * Shared instance with no entries, set up in the static block.
   */
  public static final Bundle2 EMPTY;
  public final HashMap<String, Object> data;

  public Bundle2(final Bundle2 bundle2) {
    // Throws NullPointerException on a null source before any copying.
    bundle2.getClass();
    this.data = new HashMap<String, Object>(bundle2.data);
  }

  /**
   * Returns false when the key is absent, maps to null, or holds anything other than a Boolean.
   */
  public final boolean getBoolean(final String s) {
    final boolean b = false;
    final Object value = this.data.get(s);
    boolean booleanValue = b;
    if (value instanceof Boolean) {
      booleanValue = (boolean) value;
    }
    return booleanValue;
  }

  public final boolean hasStringValue(final String s) {
    final Object value = this.data.get(s);
    // String is final, so isAssignableFrom holds only for String values; null or any other type
    // gives false.
    return value != null && String.class.isAssignableFrom(value.getClass());
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o != null && Bundle2.class.equals(o.getClass())) {
      final HashMap<String, Object> data = ((Bundle2) o).data;
      final HashMap<String, Object> data2 = this.data;
      final Set<String> keySet = data2.keySet();
      // Differing key sets make the bundles unequal without looking at any value.
      if (Intrinsics.areEqual((Object) keySet, (Object) data.keySet())) {
        final Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
          final String s = iterator.next();
          final Object value = data2.get(s);
          final Object value2 = data.get(s);
          // Two nulls match and one null does not. Two Object[] values go to ByteUtils.deepEquals,
          // and any other pair uses equals.
          if (!((value != null && value2 != null) ? ((!(value instanceof Object[]) || !(value2 instanceof Object[])) ? value.equals(value2) : ByteUtils.deepEquals((Object[]) value, (Object[]) value2)) : (value == value2))) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int n = 0;
    for (final Map.Entry<String, Object> entry : this.data.entrySet()) {
      final Object value = entry.getValue();
      if (value instanceof Object[]) {
        // Same form as Map.Entry.hashCode (key hash XOR value hash), but it uses the array's deep
        // hash so arrays with equal content agree.
        n += Objects.hashCode(entry.getKey()) ^ Arrays.deepHashCode((Object[]) value);
      }
      else {
        n += entry.hashCode();
      }
    }
    // Addition makes the sum independent of iteration order. Example: a single entry "a" -> true
    // gives 97 ^ 1231 = 1198, and 1198 * 31 = 37138.
    return n * 31;
  }

  @Override
  public final String toString() {
    return StringHelper.appendTo(new StringBuilder("Data {"), CollectionUtils.joinToString(this.data.entrySet(), null, null, null, new DownloadQueryHandler((byte) 17), 31), "}");
  }

  public Bundle2(final LinkedHashMap map) {
    this.data = new HashMap<String, Object>(map);
  }

  static {
    final LinkedHashMap map = new LinkedHashMap<>();
    final Bundle2 bundle = new Bundle2(map);
    DataUtils.freeze(bundle);
    EMPTY = bundle;
  }
}
