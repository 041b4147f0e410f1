/*
 * Shows recordings in a vertical grid. The view is inflated from the recordings layout and the
 * grid gets the fragment's single adapter. After that a RecordingsLoad coroutine is started,
 * receiving this fragment and the empty-state text view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LifecycleOwner;

import com.fenrevel.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings screen: ongoing, scheduled, completed and failed recordings, watch-later entries
 * and upcoming reminders in one list (rows built by RecordingListCollector, bound by
 * ContentAdapter).
 */
public final class ChannelScreen extends BaseFragment {
    public List<Object> items = new ArrayList<>();
    public VerticalGridView list;
    public final ContentAdapter adapter = new ContentAdapter(this, (byte) 2);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recordings, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (VerticalGridView) view.findViewById(R.id.rec_list);
        list.setAdapter(adapter);
        TextView emptyView = (TextView) view.findViewById(R.id.rec_empty);
        // The scope comes from the view's lifecycle owner. The load therefore follows the view,
        // which can be destroyed and recreated while the fragment lives on.
        CoroutineLauncher.launch(ScopeProvider.scopeOf(getViewLifecycleOwner()), null, null, new RecordingsLoad(this, emptyView), 3);
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast fails if the host is not
     * a BaseActivity.
     */
    public final BaseActivity requireHostActivity() {
        return (BaseActivity) requireActivity();
    }

    public final String resolveString(int resId) {
        return getString(resId);
    }

    public final LifecycleOwner viewOwner() {
        return getViewLifecycleOwner();
    }

    /**
     * Returns the same owner as viewOwner.
     */
    public final LifecycleOwner viewScope() {
        return getViewLifecycleOwner();
    }
}
