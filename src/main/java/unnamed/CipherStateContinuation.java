/*
 * Holds the suspended state of HlsStreamRecorder.recordPlaylist. The J$ fields keep long values,
 * the L$ fields keep object values, label records progress, and result receives the value
 * delivered on resumption. invokeSuspend stores that value, marks label, and calls recordPlaylist
 * again on the recorder kept in owner, passing this same object back as the continuation.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.jvm.functions.Function1;

public final class CipherStateContinuation extends ContinuationBase {
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public String L$0;
    public OutputStream L$1;
    public Function1 L$2;
    public HlsSegment L$3;
    public List L$4;
    public HlsSegment L$5;
    public HashMap L$6;
    public KeyInfo L$7;
    public Iterator L$8;
    public Object L$9;
    public HlsSegment L$10;
    public Object L$11;
    public HashMap L$12;
    public String L$13;
    public long J$2;
    public long J$3;
    public final HlsStreamRecorder owner;

    public CipherStateContinuation(HlsStreamRecorder recorder, ContinuationBase continuation) {
        super(continuation);
        owner = recorder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit of label and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        // Every ordinary argument here is null or 0L, so recordPlaylist gets its real inputs from
        // this object's fields.
        return owner.recordPlaylist(null, null, null, 0L, null, null, this);
    }
}
