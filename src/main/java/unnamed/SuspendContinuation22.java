/*
 * Continuation frame for PinVerifier.generateBackupCode that keeps a key slot between suspensions.
 * On resume it stores the value, sets the top bit of labelBits and re-enters with a null first
 * argument.
 */
package unnamed;

public final class SuspendContinuation22 extends ContinuationFrame {
    public final PinVerifier owner;
    public Object value;
    public int labelBits;
    public String key;

    public SuspendContinuation22(PinVerifier owner, ContinuationFrame arg1) {
        super(arg1);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.value = p0;
        this.labelBits = this.labelBits | 0x80000000;
        return this.owner.generateBackupCode(null, this);
    }
}
