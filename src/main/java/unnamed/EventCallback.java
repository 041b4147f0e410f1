package unnamed;

import androidx.media3.common.FlagSet;

/** Told once per listener after a round of events, with the flags of the events it was sent. */
public interface EventCallback {
    void invoke(Object listener, FlagSet flags);
}
