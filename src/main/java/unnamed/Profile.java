/*
 * Immutable user profile holding an id, a display name, a color, a kids flag, a PIN flag and a
 * list position, with value equality over all six fields.
 */
package unnamed;

public final class Profile {
   public final long id;
   public final String name;
   public final String color;
   public final boolean isKids;
   public final boolean hasPin;
   public final int position;

   public Profile(long id, String name, String color, boolean isKids, boolean hasPin, int position) {
      this.id = id;
      this.name = name;
      this.color = color;
      this.isKids = isKids;
      this.hasPin = hasPin;
      this.position = position;
   }

   // Bits 2, 4 and 8 of mask keep the profile's own name, color and kids flag instead of the given ones.
   public static Profile copy(Profile profile, String name, String color, boolean isKids, int mask) {
      // id, hasPin and position always come from the source profile; only name, color and the kids
      // flag can change. With mask 6, name and color are kept and only isKids takes the argument.
      long id = profile.id;
      String newName = (mask & 2) != 0 ? profile.name : name;
      String newColor = (mask & 4) != 0 ? profile.color : color;
      boolean newIsKids = (mask & 8) != 0 ? profile.isKids : isKids;
      boolean hasPin = profile.hasPin;
      int position = profile.position;
      return new Profile(id, newName, newColor, newIsKids, hasPin, position);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Profile)) {
         return false;
      }
      Profile profile = (Profile) other;
      // Compares all six fields and stops at the first difference.
      if (id != profile.id) {
         return false;
      }
      if (!ObjectEquality.areEqual(name, profile.name)) {
         return false;
      }
      if (!ObjectEquality.areEqual(color, profile.color)) {
         return false;
      }
      if (isKids != profile.isKids) {
         return false;
      }
      if (hasPin != profile.hasPin) {
         return false;
      }
      return position == profile.position;
   }

   @Override
   public final int hashCode() {
      // Folds id, name, color, isKids and hasPin with multiplier 31, then adds position without a
      // further multiply.
      int hash = FormatHelpers.addBooleanHash(FormatHelpers.addBooleanHash(BuilderHelpers.addStringHash(
            BuilderHelpers.addStringHash(Long.hashCode(id) * 31, 31, name), 31, color), 31, isKids), 31, hasPin);
      return Integer.hashCode(position) + hash;
   }

   @Override
   public final String toString() {
      // Produces "Profile(id=…, name=…, color=…, isKids=…, hasPin=…, position=…)".
      return FormatHelpers.builderWithLong(id, "Profile(id=", ", name=", name).append(", color=").append(color)
            .append(", isKids=").append(isKids).append(", hasPin=").append(hasPin).append(", position=")
            .append(position).append(")").toString();
   }
}
