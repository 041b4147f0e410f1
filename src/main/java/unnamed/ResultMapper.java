/*
 * Serves as a Transformer whose apply returns a changed copy of its input through that type's
 * static copy method. Cases 0 to 8 call AppSettings.copy, case 9 calls Profile.copy, and case 10
 * and every other setter value call ChannelFlagEntity.copy. Each passes isChecked in one slot,
 * fixed zeros, falses and nulls elsewhere, and trailing ints that differ per case.
 */
package unnamed;

// Copies the given object with one boolean flag set to isChecked; setter picks the type and the flag.
public final class ResultMapper implements Transformer {
  /**
   * Values 0 to 10 have their own case; any other value, negatives included, reaches the default
   * ChannelFlagEntity branch.
   */
  public final byte setter;
  public final boolean isChecked;
  public ResultMapper(byte setter, boolean isChecked) { this.setter = setter; this.isChecked = isChecked; }
  /**
   * Each case casts s to the type it expects, so an input of another type throws
   * ClassCastException.
   */
  @Override public Object apply(Object s) {
    switch (setter) {
      // In every AppSettings case the trailing ints are -1, -1 and 8191 with one bit cleared, and
      // that bit's index equals isChecked's position after s, counted from 0 in the first int,
      // from 32 in the second and from 64 in the third. Here -131073 lacks bit 17 and isChecked is
      // the 17th argument, so moving isChecked means redoing these ints.
      case 0: return AppSettings.copy((AppSettings)s,
          null, false, 0, false, false, false, false, null, null, null,
          false, false, null, false, null, false, isChecked, false, false, false,
          false, false, false, false, 0, null, 0, 0, false, null,
          null, false, false, false, false, 0, 0, false, false, null,
          null, false, false, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, false, false,
          false, false, false, false, -131073, -1, 8191);
      // isChecked is the 43rd argument, and the second int -2049 clears bit 11, which is 43 minus
      // 32.
      case 1: return AppSettings.copy((AppSettings)s,
          null, false, 0, false, false, false, false, null, null, null,
          false, false, null, false, null, false, false, false, false, false,
          false, false, false, false, 0, null, 0, 0, false, null,
          null, false, false, false, false, 0, 0, false, false, null,
          null, false, isChecked, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, false, false,
          false, false, false, false, -1, -2049, 8191);
      // isChecked is 34th; -5 clears bit 2 (34 - 32).
      case 2: return AppSettings.copy((AppSettings)s,
          null, false, 0, false, false, false, false, null, null, null,
          false, false, null, false, null, false, false, false, false, false,
          false, false, false, false, 0, null, 0, 0, false, null,
          null, false, false, isChecked, false, 0, 0, false, false, null,
          null, false, false, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, false, false,
          false, false, false, false, -1, -5, 8191);
      // isChecked is 33rd; -3 clears bit 1.
      case 3: return AppSettings.copy((AppSettings)s,
          null, false, 0, false, false, false, false, null, null, null,
          false, false, null, false, null, false, false, false, false, false,
          false, false, false, false, 0, null, 0, 0, false, null,
          null, false, isChecked, false, false, 0, 0, false, false, null,
          null, false, false, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, false, false,
          false, false, false, false, -1, -3, 8191);
      // isChecked is 4th; -17 clears bit 4 of the first int.
      case 4: return AppSettings.copy((AppSettings)s,
          null, false, 0, isChecked, false, false, false, null, null, null,
          false, false, null, false, null, false, false, false, false, false,
          false, false, false, false, 0, null, 0, 0, false, null,
          null, false, false, false, false, 0, 0, false, false, null,
          null, false, false, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, false, false,
          false, false, false, false, -17, -1, 8191);
      // isChecked is 35th; -9 clears bit 3 (35 - 32).
      case 5: return AppSettings.copy((AppSettings)s,
          null, false, 0, false, false, false, false, null, null, null,
          false, false, null, false, null, false, false, false, false, false,
          false, false, false, false, 0, null, 0, 0, false, null,
          null, false, false, false, isChecked, 0, 0, false, false, null,
          null, false, false, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, false, false,
          false, false, false, false, -1, -9, 8191);
      // isChecked is 71st; the third int 8063 is 8191 less 128, clearing bit 7 (71 - 64).
      case 6: return AppSettings.copy((AppSettings)s,
          null, false, 0, false, false, false, false, null, null, null,
          false, false, null, false, null, false, false, false, false, false,
          false, false, false, false, 0, null, 0, 0, false, null,
          null, false, false, false, false, 0, 0, false, false, null,
          null, false, false, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, false, false,
          isChecked, false, false, false, -1, -1, 8063);
      // isChecked is 69th; 8159 is 8191 less 32, clearing bit 5 (69 - 64).
      case 7: return AppSettings.copy((AppSettings)s,
          null, false, 0, false, false, false, false, null, null, null,
          false, false, null, false, null, false, false, false, false, false,
          false, false, false, false, 0, null, 0, 0, false, null,
          null, false, false, false, false, 0, 0, false, false, null,
          null, false, false, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, isChecked, false,
          false, false, false, false, -1, -1, 8159);
      // isChecked is 23rd; -8388609 clears bit 23 of the first int.
      case 8: return AppSettings.copy((AppSettings)s,
          null, false, 0, false, false, false, false, null, null, null,
          false, false, null, false, null, false, false, false, false, false,
          false, false, isChecked, false, 0, null, 0, 0, false, null,
          null, false, false, false, false, 0, 0, false, false, null,
          null, false, false, false, false, false, null, null, false, false,
          null, 0, 0L, null, null, null, 0, 0, null, null,
          0, 0, 0, 0, null, null, 0, false, false, false,
          false, false, false, false, -8388609, -1, 8191);
      // isChecked is third after s, and 55 is 32+16+4+2+1, so bit 3 is the one low bit left clear.
      case 9: return Profile.copy((Profile)s, null, null, isChecked, 55);
      // The two ChannelFlagEntity cases put isChecked in the first or the second flag slot and
      // pass 23 or 15, which differ only in bits 3 and 4.
      case 10: return ChannelFlagEntity.copy((ChannelFlagEntity)s, isChecked, false, 23);
      default: return ChannelFlagEntity.copy((ChannelFlagEntity)s, false, isChecked, 15);
    }
  }
}
