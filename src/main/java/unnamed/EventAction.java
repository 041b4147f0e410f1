package unnamed;

/** One analytics event to deliver, picked by kind (27: an audio output was disabled). */
public final class EventAction {
    public final byte kind;

    public EventAction(byte kind) {
        this.kind = kind;
    }
}
