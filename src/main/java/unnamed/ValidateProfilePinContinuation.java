/*
 * Resume state for ActiveProfileManager.validateProfilePin. It holds the result delivered on
 * resume and a label for the suspension point. invokeSuspend stores the result, sets the label's
 * sign bit and calls validateProfilePin again with this object as its continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ValidateProfilePinContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ActiveProfileManager manager;

    public ValidateProfilePinContinuation(ActiveProfileManager activeProfileManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = activeProfileManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that this object is resuming, so validateProfilePin can recognise it
        // and reuse it rather than create a new continuation; the other arguments are passed as
        // null or false.
        this.label |= Integer.MIN_VALUE;
        Object validateProfilePin = this.manager.validateProfilePin(null, null, false, this);
        // The suspension marker is passed through unchanged; any other result is boxed before it
        // is returned.
        return validateProfilePin == CoroutineSingletons.COROUTINE_SUSPENDED ? validateProfilePin : ResultValues.box(validateProfilePin);
    }
}
