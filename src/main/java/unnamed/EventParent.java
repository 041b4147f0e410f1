package unnamed;

import android.os.Handler;

/** Owner of an EventMessageTrack: decodes its emsg samples and receives the events on handler. */
public class EventParent {
    public final EventMessage.Decoder events = new EventMessage.Decoder();
    public final Handler handler;

    public EventParent(Handler handler) {
        this.handler = handler;
    }
}
