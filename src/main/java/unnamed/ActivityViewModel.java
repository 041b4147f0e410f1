/*
 * Fragment that shows a grid of download rows with a row of action buttons beneath it. When the
 * view is created, the grid is bound to the adapter and two actions are added: settings and delete
 * all. It then starts a coroutine task in the view owner's scope, which is given the empty-state
 * and space text views along with the app component. Rows get stable string keys from downloadKey.
 * Items and the item map start as shared empty instances until the task supplies data.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.fenrevel.player.R;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityViewModel extends DownloadListFragment {
    /**
     * Shared comparator built with code 5.
     */
    public static final ItemComparator EMPTY_ADAPTER_KEY = new ItemComparator((byte) 5);

    /** Plays the download's local copy, which the player reads by the download's key. */
    public static void playDownload(android.app.Activity activity, DownloadItem item) {
        activity.startActivity(com.fenrevel.player.ui.vod.VodPlayerActivity.Companion.createIntent(activity,
                LocalDownloadSource.URL, item.title, item.type, item.key, 0L, null, null, false));
    }
    public ProgressInfo progress;
    public boolean waiting;
    public VerticalGridView list;
    public List items = EmptyList.INSTANCE;
    public Map placementLabels = MapsKt.emptyMap();
    /**
     * A single adapter per fragment, created with this fragment and code 0 and attached to the
     * grid in onViewCreated.
     */
    public final ContentAdapter adapter = new ContentAdapter(this, (byte) 0);

    /**
     * Inflates one action item without attaching it, sets its icon and label text from resource
     * ids, wraps the action in a click listener, and then appends the item to the layout.
     */
    public static final void addActionItem(LayoutInflater inflater, LinearLayout linearLayout, int icon, int descRes, Action action) {
        View inflate = inflater.inflate(R.layout.item_vod_action, linearLayout, false);
        ((ImageView) inflate.findViewById(R.id.icon)).setImageResource(icon);
        ((TextView) inflate.findViewById(R.id.label)).setText(descRes);
        inflate.setOnClickListener(new ButtonClickListener(action, (byte) 0));
        linearLayout.addView(inflate);
    }

    /**
     * Header rows get "h:" plus their title, so a "Movies" header becomes "h:Movies". Item rows
     * get "i:", the id and the result of comparing the status with "READY", so an item's key
     * changes when its readiness changes. Any other row type goes to Failures.unreachable.
     */
    public static String downloadKey(DownloadRow entry) {
        if (entry instanceof DownloadHeaderRow) {
            return "h:".concat(((DownloadHeaderRow) entry).text);
        }
        if (entry instanceof DownloadItemRow) {
            DownloadItem item = ((DownloadItemRow) entry).item;
            return "i:" + item.id + ":" + Intrinsics.areEqual(item.status, "READY");
        }
        Failures.unreachable();
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloads, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        View findViewById = view.findViewById(R.id.dl_list);
        // Calling getClass() here fails fast with a NullPointerException if the layout lacks the
        // grid; the same is done for the actions container.
        findViewById.getClass();
        VerticalGridView verticalGridView = (VerticalGridView) findViewById;
        this.list = verticalGridView;
        verticalGridView.setAdapter(this.adapter);
        TextView textView = (TextView) view.findViewById(R.id.dl_empty);
        TextView textView2 = (TextView) view.findViewById(R.id.dl_space);
        View findViewById2 = view.findViewById(R.id.dl_actions);
        findViewById2.getClass();
        LinearLayout linearLayout = (LinearLayout) findViewById2;
        LayoutInflater from = LayoutInflater.from(requireContext());
        addActionItem(from, linearLayout, R.drawable.ic_nav_settings, R.string.dl_settings, new SettingsAction(this, (byte) 0));
        addActionItem(from, linearLayout, R.drawable.ic_vod_close, R.string.dl_delete_all, new SettingsAction(this, (byte) 1));
        AppComponent component = ViewUtils.getApp(requireContext()).getGraph();
        // The task receives this fragment, the component and both text views, which may be null
        // because they are not checked.
        CoroutineLauncher.launch(ScopeProvider.scopeOf(getViewLifecycleOwner()), null, null,
                new PlaybackActionCoroutine(4, component, this, textView, textView2), 3);
    }
}
