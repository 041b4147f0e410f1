/*
 * Reacts to display info changes by mapping the override network type to one of two values and
 * passing it to the owner's setNetworkType.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
   public final ExecutorOwner owner;

   public DisplayInfoCallback(ExecutorOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void onDisplayInfoChanged(TelephonyDisplayInfo info) {
      int overrideType = info.getOverrideNetworkType();
      int isFiveG;
      // Override types 3, 4 and 5 give 10, and every other type gives 5.
      if (overrideType != 3 && overrideType != 4 && overrideType != 5) {
         isFiveG = 0;
      } else {
         isFiveG = 1;
      }

      int networkType;
      if (isFiveG != 0) {
         networkType = 10;
      } else {
         networkType = 5;
      }

      this.owner.setNetworkType(networkType);
   }
}
