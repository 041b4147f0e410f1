package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The owner of kind-11 TvChannelManagers: p maps each timeline to its wrapper (an x40). */
public class y40 {
    public final Map p = new HashMap<>();
}
