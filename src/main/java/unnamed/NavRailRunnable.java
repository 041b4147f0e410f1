/*
 * A Runnable that refreshes the given NavRail's state when run. Both branches of the kind switch
 * call refreshState, so kind does not change what happens.
 */
package unnamed;

import com.fenrevel.player.ui.nav.NavRail;

public final class NavRailRunnable implements Runnable {
   public final byte kind;
   public final NavRail rail;

   public NavRailRunnable(NavRail rail, byte kind) {
      this.kind = kind;
      this.rail = rail;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            this.rail.refreshState();
            return;
         }
         default: {
            this.rail.refreshState();
            return;
         }
      }
   }
}
