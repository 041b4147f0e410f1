package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * View-model producers bound to a fragment: kinds 0, 1 and 2 give its activity's store, creation
 * extras and factory; kind 3 gives the fragment itself as the owner.
 */
public final class FragmentSupplier implements Function0<Object> {
    public final Fragment fragment;
    public final byte kind;

    public FragmentSupplier(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                return fragment;
        }
    }
}
