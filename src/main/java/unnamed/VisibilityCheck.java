/*
 * Pending pop operation on a fragment registry that pops back-stack entries toward targetId. For a
 * negative targetId it first lets the primary fragment's child registry pop.
 */
package unnamed;

import java.util.ArrayList;

public final class VisibilityCheck implements PendingOp {
    public final FragmentRegistry owner;
    public final boolean animated;
    public final int targetId;

    public VisibilityCheck(FragmentRegistry owner, int targetId, int animated) {
        this.owner = owner;
        this.targetId = targetId;
        this.animated = animated != 0;
    }

    @Override
    public final boolean canReorder(ArrayList arrayList, ArrayList arrayList2) {
        FragmentRegistry owner2 = this.owner;
        BaseFragment primary = owner2.primaryFragment;
        int i = this.targetId;
        // When targetId is negative and the primary fragment's child registry pops something, that
        // pop is the whole operation and false is returned. Otherwise popEntries fills the two
        // lists, with animated passed as 1 or 0.
        if (primary == null || i >= 0 || !primary.getChildRegistry().popImmediate()) {
            return owner2.popEntries(arrayList, arrayList2, i, this.animated ? 1 : 0);
        }
        return false;
    }
}
