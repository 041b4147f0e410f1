/*
 * A callback with two modes chosen by a. Kind 0 forwards the result to the l8 in b, using new
 * ip0(-3) when the result is null. Other kinds treat b as a key: they take the list of callbacks
 * stored under it in jp0.d, remove it, and pass the result to each.
 */
package unnamed;

import java.util.ArrayList;

public final class hp0 implements jx {
    public final byte a;
    public final Object b;
    
    public hp0(Object target, byte kind) {
        this.a = kind;
        this.b = target;
    }
    
    @Override
    public final void accept(Object any) {
        switch (this.a) {
            case 0: {
                ip0 result = (ip0) any;
                ip0 reply = result == null ? new ip0(-3) : result;
                ((l8)this.b).F(reply);
                return;
            }
            default: {
                ip0 result = (ip0) any;
                Object lock = jp0.c;
                ArrayList replies;
                // Lookup and removal happen together under jp0.c, and the callbacks run after the
                // lock is released. A missing entry returns without calling anything.
                synchronized (lock) {
                    ko2 pending = jp0.d;
                    replies = (ArrayList) pending.get((String)this.b);
                    if (replies == null) {
                        return;
                    }
                    pending.remove((String)this.b);
                }
                int n = 0;
                while (n < replies.size()) {
                    ((jx)replies.get(n)).accept(result);
                    ++n;
                }
                return;
            }
        }
    }
}
