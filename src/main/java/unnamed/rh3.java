package unnamed;

import androidx.work.Data;

/** A WorkProgress row: the progress b last reported by work spec a. */
public final class rh3 {
    public final String a;
    public final Data b;

    public rh3(String workSpecId, Data progress) {
        this.a = workSpecId;
        this.b = progress;
    }
}
