package unnamed;

import android.content.Context;

/** What hosts a fragment manager's fragments: the context they are attached to. */
public class FragmentHost {
    public final Context context;

    public FragmentHost(Context context) {
        this.context = context;
    }
}
