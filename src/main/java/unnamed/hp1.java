/*
 * Work constraint check: b is true exactly when field a of workSpec.j equals qp1.METERED, and
 * workSpec.getClass() makes a null spec throw.
 */
package unnamed;

import androidx.work.Logger;

public final class hp1
        extends ah {
    static {
        Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }
    
    public hp1(qw tracker) {
        super(tracker);
    }
    
    @Override
    public final boolean b(yh3 workSpec) {
        workSpec.getClass();
        return workSpec.j.a == qp1.METERED;
    }
}
