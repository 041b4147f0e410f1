package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;

/** An operation's state for observers; post may be called from any thread. */
public class ObservableState extends MutableLiveData<Operation.State> {
    public void post(Operation.State state) {
        postValue(state);
    }
}
