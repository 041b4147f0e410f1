package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The saved values of one view model by key; a.l saves them as the lists "keys" and "values". */
public final class wg2 {
    public final State a = new State();

    public static final class State {
        public final Map<String, Object> values = new LinkedHashMap<>();
        public final lu l = () -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("keys", new ArrayList<>(values.keySet()));
            bundle.putSerializable("values", new ArrayList<>(values.values()));
            return bundle;
        };
    }
}
