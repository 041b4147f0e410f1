package unnamed;

import androidx.core.util.Consumer;

/** Hands a value on when run; kind 1 gives a state holder's new state to the holder's listener. */
public final class ValueRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;

    public ValueRunnable(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((Consumer<Object>) ((StateHolder) target).listener).accept(value);
        }
    }
}
