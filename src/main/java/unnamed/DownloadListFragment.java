package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** The downloads list screen (ActivityViewModel): its item menus run while its view lives. */
public abstract class DownloadListFragment extends BaseFragment {
    public final LifecycleOwner viewScope() {
        return getViewLifecycleOwner();
    }
}
