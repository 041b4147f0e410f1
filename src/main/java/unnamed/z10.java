package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A data store's parts its scope's end releases: n holds the current state (fn0 once ended), p
 * opens the storage connection on first use.
 */
public final class z10 {
    public final Cache n = new Cache();
    public final Connection p;

    public z10(Function0<? extends wm0> openConnection) {
        this.p = new Connection(openConnection);
    }

    /** The current state; a final state is kept once set. */
    public static final class Cache {
        public volatile Object state;

        public synchronized void c(Object newState) {
            if (!(state instanceof fn0)) {
                state = newState;
            }
        }
    }

    /** The connection, made once; i is n4.F until then. */
    public static final class Connection {
        private Function0<? extends wm0> opener;
        public volatile Object i = n4.F;

        Connection(Function0<? extends wm0> opener) {
            this.opener = opener;
        }

        public synchronized Object getValue() {
            if (i == n4.F) {
                i = opener.invoke();
                opener = null;
            }
            return i;
        }
    }
}
