package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Indexed float values and the observers told when one of them changes. */
public class ListenerOwner {
    public final Map<Integer, Float> values = new HashMap<>();
    public final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    public interface Observer {
        void onValueChanged(ListenerOwner owner, int index, float value);
    }

    public float getValue(int index) {
        Float value = values.get(index);
        return value == null ? 0f : value;
    }

    /** Stores the value and tells every observer of owner. */
    public static void notifyValueChanged(ListenerOwner owner, int index, float value) {
        owner.values.put(index, value);
        for (Observer observer : owner.observers) {
            observer.onValueChanged(owner, index, value);
        }
    }
}
