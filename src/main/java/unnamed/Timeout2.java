package unnamed;

import java.util.concurrent.TimeUnit;

/** A deadline and a timeout for I/O; NONE never expires. */
public class Timeout2 extends okio.Timeout {
    public static final Timeout2 NONE = new Timeout2() {
        @Override
        public okio.Timeout timeout(long timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public okio.Timeout deadlineNanoTime(long deadlineNanoTime) {
            return this;
        }

        @Override
        public void throwIfReached() {
        }
    };
}
