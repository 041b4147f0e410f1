/*
 * Holds one channel together with the user's per-channel overrides: a custom name, hidden and
 * blocked flags, a manual position, an EPG id override and a block inherited from its group. Every
 * override is nullable, and null means the override was never set. isBlocked folds the two block
 * flags into one answer. equals, hashCode and toString cover all seven fields, so two rows with
 * the same channel and the same overrides compare equal and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelRow implements ChannelListItem {
   public final Channel channel;
   public final String customName;
   public final Boolean hidden;
   public final Boolean blocked;
   public final Integer manualPosition;
   public final String epgOverride;
   public final Boolean groupBlocked;

   /** The EPG id the user mapped the channel to, if any. */
   public final String getMappedEpgId() {
      return this.epgOverride;
   }

   public ChannelRow(Channel channel, String customName, Boolean hidden, Boolean blocked, Integer manualPosition, String epgOverride, Boolean groupBlocked) {
      this.channel = channel;
      this.customName = customName;
      this.hidden = hidden;
      this.blocked = blocked;
      this.manualPosition = manualPosition;
      this.epgOverride = epgOverride;
      this.groupBlocked = groupBlocked;
   }

   public final boolean isBlocked() {
      boolean result;
      // Only Boolean.TRUE counts, so null and FALSE both mean not blocked. For example,
      // blocked=null with groupBlocked=TRUE gives true, and blocked=FALSE with groupBlocked=null
      // gives false.
      if (!Intrinsics.areEqual(this.blocked, Boolean.TRUE) && !Intrinsics.areEqual(this.groupBlocked, Boolean.TRUE)) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ChannelRow)) {
            return false;
         }

         ChannelRow row = (ChannelRow)other;
         // channel is compared with equals directly and so must be non-null. The six nullable
         // fields use a null-safe comparison in which two nulls are equal.
         if (!this.channel.equals(row.channel) || !Intrinsics.areEqual(this.customName, row.customName) || !Intrinsics.areEqual(this.hidden, row.hidden) || !Intrinsics.areEqual(this.blocked, row.blocked) || !Intrinsics.areEqual(this.manualPosition, row.manualPosition) || !Intrinsics.areEqual(this.epgOverride, row.epgOverride) || !Intrinsics.areEqual(this.groupBlocked, row.groupBlocked)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Each field is folded in as hash = hash * 31 + fieldHash, starting from the channel's hash,
      // and a null field adds 0. channel itself is hashed without a null check.
      int channelHash = this.channel.hashCode() * 31;
      String name = this.customName;
      int groupBlockedHash = 0;
      int nameHash;
      if (name == null) {
         nameHash = 0;
      } else {
         nameHash = name.hashCode();
      }

      Boolean flag = this.hidden;
      int hiddenHash;
      if (flag == null) {
         hiddenHash = 0;
      } else {
         hiddenHash = flag.hashCode();
      }

      flag = this.blocked;
      int blockedHash;
      if (flag == null) {
         blockedHash = 0;
      } else {
         blockedHash = flag.hashCode();
      }

      Integer position = this.manualPosition;
      int positionHash;
      if (position == null) {
         positionHash = 0;
      } else {
         positionHash = position.hashCode();
      }

      String epg = this.epgOverride;
      int epgHash;
      if (epg == null) {
         epgHash = 0;
      } else {
         epgHash = epg.hashCode();
      }

      Boolean groupFlag = this.groupBlocked;
      if (groupFlag != null) {
         groupBlockedHash = groupFlag.hashCode();
      }

      return ((((((channelHash + nameHash) * 31 + hiddenHash) * 31 + blockedHash) * 31 + positionHash) * 31 + epgHash) * 31 + groupBlockedHash);
   }

   @Override
   public final String toString() {
      return "ChannelRow(channel=" + this.channel + ", customName=" + this.customName + ", hidden=" + this.hidden + ", blocked=" + this.blocked + ", manualPosition=" + this.manualPosition + ", epgOverride=" + this.epgOverride + ", groupBlocked=" + this.groupBlocked + ")";
   }
}
