package unnamed;

import androidx.work.WorkInfo.State;

/** The id and state of one WorkSpec. */
public final class IdAndState {
    public String id;
    public State state;
}
