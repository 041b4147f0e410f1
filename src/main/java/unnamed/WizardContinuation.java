/*
 * Continuation for HomeItemsBuilder.buildNewItems. When resumed, n saves the result, sets label's
 * sign bit while keeping its lower bits, and calls buildNewItems again with null arguments and
 * itself. The fields hold values of the types that method works with.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Set;

public final class WizardContinuation extends yx {
    public AppComponent L$0;
    public Context L$1;
    public Set L$2;
    public ArrayList L$3;
    public int I$0;
    public int label;
    public final HomeItemsBuilder owner;
    public Object result;

    public WizardContinuation(HomeItemsBuilder owner, yx continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildNewItems(null, null, this);
    }
}
