package unnamed;

import java.util.ArrayList;

/** A pending fragment operation: adds its back stack records to records, each with whether it pops. */
public interface PendingOp {
    boolean canReorder(ArrayList records, ArrayList isRecordPop);
}
