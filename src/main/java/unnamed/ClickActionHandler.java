/*
 * One click listener serves three unrelated views, and kind picks which one. With kind 0 it
 * forwards a category row's click to its adapter's listener. With kind 1 it sends a search result
 * to the matching history, channel, programme, movie or series screen. Any other kind sends a
 * prepared menu item to a toolbar's window callback. target is the object read on click and
 * payload is the item passed along; the general constructor takes both, while the ToolbarWrapper
 * constructor builds its own payload and uses kind 2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.vod.VodDetailsActivity;

public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the casts of target and payload there only hold when the
     * constructor received a matching pair.
     */
    public final byte kind;
    public final Object payload;
    public final Object target;

    public ClickActionHandler(Object target, Object action, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = action;
    }

    /**
     * The menu item is built once, here, from the toolbar's context and title, so a title assigned
     * to the wrapper later is not seen by this item.
     */
    public ClickActionHandler(ToolbarWrapper toolbarWrapper) {
        this.kind = (byte) 2;
        this.target = toolbarWrapper;
        Context context = toolbarWrapper.toolbar.getContext();
        CharSequence title = toolbarWrapper.title;
        MenuActionItem menuItem = new MenuActionItem();
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = title;
        this.payload = menuItem;
    }

    @Override
    public final void onClick(View v) {
        byte kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                CategoryPanel panel = (CategoryPanel) target;
                // A click is dropped while the panel has a pendingState, and also when the adapter
                // has no listener.
                if (panel.pendingState == null) {
                    CategoryAdapter categoryAdapter = (CategoryAdapter) panel.recyclerView.getAdapter();
                    CategoryViewHolder holder = (CategoryViewHolder) payload;
                    CategoryClickListener callback = categoryAdapter.listener;
                    if (callback != null) {
                        callback.onCategoryClicked(holder.category);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ResultViewHolder item = (ResultViewHolder) target;
                ResultsAdapter adapter = item.adapter;
                // The row is fetched again through the adapter by the index stored in payload, so
                // the click acts on whatever entry sits at that index now.
                ResultEntry row = (ResultEntry) adapter.items.getItem(((ResultEntry) payload).index);
                ResultClickListener callback2 = adapter.listener;
                if (callback2 != null) {
                    Object data = row.data;
                    ChannelEntry3 entry = callback2.fragment;
                    int searchMode = ChannelEntry3.SEARCH_MODE;
                    Object item2 = data;
                    BaseActivity events = entry.getHostActivity();
                    // The host may be null or may not be a PreviewHost; then the channel and
                    // programme branches open nothing, while the movie and series branches still
                    // start their activity.
                    PreviewHost entriesModifiedListener = events instanceof PreviewHost ? (PreviewHost) events : null;
                    // The search-history coroutine is launched before the result type is checked,
                    // so it runs for every result click that reaches a listener.
                    CoroutineLauncher.launch(ScopeProvider.scopeOf(entry), null, null, new SearchHistoryLambda(entry, null, (byte) 0), 3);
                    if (item2 instanceof HistoryItem) {
                        entry.openHistoryEntry(((HistoryItem) item2).entry, true);
                    } else if (item2 instanceof ChannelResult) {
                        if (entriesModifiedListener != null) {
                            PreviewHost.openScreen$default(entriesModifiedListener, ((ChannelResult) item2).channel, null, 14);
                        }
                    } else if (item2 instanceof ProgrammeItem) {
                        ProgrammeRow programInfo = ((ProgrammeItem) item2).row;
                        ChannelItemRow channel = programInfo.channelRow;
                        if (channel != null) {
                            Programme programme = programInfo.programme;
                            long currentTimeMillis = System.currentTimeMillis();
                            // One captured time decides the case: an airing programme opens the
                            // live channel, an ended one with catch-up opens the channel at that
                            // programme, and anything else, such as a future programme or an ended
                            // one without catch-up, goes to the player.
                            if (programme.isAiring(currentTimeMillis)) {
                                if (entriesModifiedListener != null) {
                                    PreviewHost.openScreen$default(entriesModifiedListener, channel, null, 14);
                                }
                            } else if (programme.hasEnded(currentTimeMillis) && AppComponents.isCatchupAvailable(ComponentLocator.from(entry).catchupConfig, channel.id, programme)) {
                                if (entriesModifiedListener != null) {
                                    PreviewHost.openScreen$default(entriesModifiedListener, channel, programme, 6);
                                }
                            } else if (entriesModifiedListener != null) {
                                ((MainActivity) entriesModifiedListener).openPlayer(channel, programme, CoroutineLauncher.listOf(channel), 0);
                            }
                        }
                    } else if (item2 instanceof MovieItem) {
                        entry.startActivity(new Intent(entry.requireContext(), VodDetailsActivity.class).putExtra("movie_id", ((MovieItem) item2).movie.id));
                    } else if (item2 instanceof SeriesItem) {
                        entry.startActivity(new Intent(entry.requireContext(), VodDetailsActivity.class).putExtra("series_id", ((SeriesItem) item2).series.id));
                    } else {
                        // Reached for a result type that none of the branches above handles.
                        WhenBranches.noMatch();
                    }
                }
                return;
            default:
                ToolbarWrapper toolbarWrapper = (ToolbarWrapper) target;
                Window.Callback callback3 = toolbarWrapper.windowCallback;
                // A menu selection is delivered only once the toolbar reports its menu as
                // prepared; clicks before that are dropped.
                if (callback3 != null && toolbarWrapper.menuPrepared) {
                    callback3.onMenuItemSelected(0, (MenuActionItem) payload);
                    return;
                }
                return;
        }
    }
}
