package unnamed;

import androidx.work.Data;

/** A worker's run succeeded with output a. */
public final class gd1 extends hd1 {
    public final Data a;

    public gd1(Data output) {
        this.a = output;
    }
}
