/*
 * A continuation that holds saved state for RecordingListCollector.invokeSuspend. n stores the
 * incoming result and re-enters invokeSuspend with itself.
 */
package unnamed;

public final class SuspendStateMachine extends yx {
   public Object savedResult;
   public int savedLabel;
   public Object savedValue;
   public int savedIndex;
   public final RecordingListCollector source;

   public SuspendStateMachine(RecordingListCollector source, StateHandler completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object n(Object result) {
      this.savedResult = result;
      // Sets the sign bit and keeps the other bits, so a label of 1 becomes -2147483647.
      this.savedLabel |= Integer.MIN_VALUE;
      return this.source.invokeSuspend(null, this);
   }
}
