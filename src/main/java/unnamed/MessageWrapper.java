package unnamed;

import android.os.Message;

/** A Message to send to its handler; it is dropped once sent or recycled. */
public final class MessageWrapper {
    public Message message;

    public void sendToTarget() {
        Message m = message;
        m.getClass();
        m.sendToTarget();
        recycle();
    }

    public void recycle() {
        message = null;
    }
}
