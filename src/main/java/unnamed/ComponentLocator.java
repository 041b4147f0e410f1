package unnamed;

import androidx.fragment.app.Fragment;

/** What a fragment reads from the app graph: the catch-up rules' configuration. */
public final class ComponentLocator {
    public final AppComponents catchupConfig;

    private ComponentLocator(AppComponent graph) {
        this.catchupConfig = graph.getCatchupConfig();
    }

    public static ComponentLocator from(Fragment fragment) {
        return new ComponentLocator(AppUtils.graph(fragment.requireContext()));
    }
}
