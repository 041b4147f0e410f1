/*
 * A mutable Map.Entry whose key is a Comparable, ordered against other entries by key alone.
 * Equality and hashing follow the Map.Entry rules on key and value, so it can match entries from
 * other Map implementations. setValue calls the owner's checkMutable before it replaces the value.
 */
package unnamed;

import java.util.Map;

public final class ComparableEntry implements Map.Entry, Comparable {
   public final EntryOwner owner;
   public final Comparable key;
   public Object value;

   public ComparableEntry(EntryOwner owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   @Override
   public final int compareTo(Object other) {
      // The other object must be a ComparableEntry, or the cast throws ClassCastException. This
      // entry's key must also be non-null.
      ComparableEntry entry = (ComparableEntry)other;
      return this.key.compareTo(entry.key);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)other;
         Object otherKey = entry.getKey();
         Object ownKey = this.key;
         boolean result = false;
         if (ownKey == null) {
            if (otherKey != null) {
               return false;
            }
         } else if (!ownKey.equals(otherKey)) {
            return false;
         }

         Object ownValue = this.value;
         Object otherValue = entry.getValue();
         label34: {
            if (ownValue == null) {
               if (otherValue == null) {
                  break label34;
               }
            } else if (ownValue.equals(otherValue)) {
               break label34;
            }

            return false;
         }

         result = true;
         return result;
      }

      return false;
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      Comparable ownKey = this.key;
      int valueHash = 0;
      int keyHash;
      if (ownKey == null) {
         keyHash = 0;
      } else {
         keyHash = ownKey.hashCode();
      }

      Object ownValue = this.value;
      if (ownValue != null) {
         valueHash = ownValue.hashCode();
      }

      // XOR of the key and value hashes, with 0 for null, as Map.Entry specifies, so equal entries
      // of any Map.Entry type hash alike.
      return keyHash ^ valueHash;
   }

   @Override
   public final Object setValue(Object newValue) {
      // Runs before the value changes, so an exception from checkMutable leaves the old value in
      // place.
      this.owner.checkMutable();
      Object previous = this.value;
      this.value = newValue;
      return previous;
   }

   @Override
   public final String toString() {
      return this.key + "=" + this.value;
   }
}
