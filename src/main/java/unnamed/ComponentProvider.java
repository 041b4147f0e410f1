package unnamed;

import androidx.fragment.app.Fragment;

/** The app's data graph, as a fragment reaches it. */
public final class ComponentProvider {
    private ComponentProvider() {
    }

    public static AppComponent of(Fragment fragment) {
        return AppUtils.graph(fragment.requireContext());
    }
}
