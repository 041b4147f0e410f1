package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

/** Common base of the app's screens shown in the main content area. */
public abstract class BaseFragment extends Fragment {
    public View rootView;
    /** The view-model factory the fragment starts with; null builds one from its arguments. */
    public ModelFactory defaultFactory;

    /** The factory the fragment's view models come from; a screen with its own overrides this. */
    public ModelFactory getViewModelFactory() {
        return defaultFactory;
    }

    /** The fragment's child fragments, as the pop operations see them. */
    public FragmentRegistry getChildRegistry() {
        return new FragmentRegistry(getChildFragmentManager());
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    public LifecycleOwner getLifecycleOwner() {
        return getViewLifecycleOwner();
    }

    /** The activity the screen is shown in; the app's screens all live in a BaseActivity. */
    public BaseActivity requireHostActivity() {
        return (BaseActivity) requireActivity();
    }

    public Context requireHostContext() {
        return requireContext();
    }

    public String resolveString(int resId) {
        return getString(resId);
    }
}
