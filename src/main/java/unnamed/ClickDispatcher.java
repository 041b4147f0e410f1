/*
 * Handles clicks for many unrelated views through one listener class, where kind picks the
 * behaviour and the type target is cast to. Cases cover skipping a fullscreen ad, the nav rail
 * profile action, toggling player fullscreen, resetting audio or text track choices, opening
 * settings sub-menus, overflow animations, adding a profile and showing the VOD sort menu. Each
 * case reads only target and, for the overflow case, the clicked view's id. Nothing is stored
 * between clicks.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.nav.NavRail;
import com.fenrevel.player.ui.profiles.ProfilesActivity;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 7 have their own cases and any other value falls to the sort-menu default.
     * target must be the type that case casts to, or the click throws ClassCastException.
     */
    public final byte kind;
    public final Object target;

    public ClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View p0) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    FullscreenAd ad = (FullscreenAd) target;
                    // Clicks do nothing until the ad reports it can be skipped.
                    if (ad.canSkip()) {
                        ad.dismiss();
                    }
                    return;
                }
            case 1:
                {
                    Action profileAction = ((NavRail) target).onProfile;
                    // A rail without a profile handler ignores the click.
                    if (profileAction != null) profileAction.execute();
                    return;
                }
            case 2:
                {
                    PlayerControls controls = (PlayerControls) target;
                    controls.setFullscreen(!controls.isFullscreen);
                    return;
                }
            case 3:
                {
                    PlayerControls controls = ((TrackAdapter) target).controls;
                    PlaybackHandle handle = controls.player;
                    // Track parameters are changed only when a player exists and reports support
                    // for command 29; otherwise the settings window stays open and nothing
                    // changes.
                    if (handle != null && ((PlaybackEngine) handle).supportsCommand(29)) {
                        TrackParameters current = ((PlaybackEngine) controls.player).getTrackParameters();
                        PlaybackHandle handle2 = controls.player;
                        String info = BinarySearchUtil.INFO;
                        SelectorParameters parameters = (SelectorParameters) current;
                        // getClass() is used as a null check: a null parameters object throws
                        // here, before the builder is made.
                        parameters.getClass();
                        SelectorParametersBuilder builder = new SelectorParametersBuilder(parameters);
                        // Clears overrides of type 1 and re-enables that type. The settings row at
                        // index 1, which case 4 maps to the audio track list, then shows the
                        // track_selection_auto string.
                        builder.clearOverridesOfType(1);
                        builder.setTypeDisabled(1, false);
                        TrackParameters updated = builder.build();
                        ((PlaybackEngine) handle2).setTrackParameters(updated);
                        SettingsAdapter settingsAdapter = controls.settingsAdapter;
                        String string = controls.getResources().getString(R.string.exo_track_selection_auto);
                        ((String[]) settingsAdapter.subtexts)[1] = string;
                        controls.settingsWindow.dismiss();
                    }
                    return;
                }
            case 4:
                {
                    SettingsViewHolder holder = (SettingsViewHolder) target;
                    PlayerControls controls = holder.controls;
                    ActionCallback boundAdapter = holder.boundAdapter;
                    // position stays -1 unless the holder is bound and its recycler's current
                    // adapter is the same adapter the holder was bound to. A stale holder
                    // therefore falls through to dismissing the window.
                    int position = -1;
                    if (boundAdapter != null) {
                        RecyclerView recycler = holder.ownerRecycler;
                        if (recycler != null) {
                            ActionCallback adapter = (ActionCallback) recycler.getAdapter();
                            if (adapter != null) {
                                int i = holder.ownerRecycler.I(holder);
                                if (i != -1 && holder.boundAdapter == adapter) {
                                    position = i;
                                }
                            }
                        }
                    }
                    float[] speeds = PlayerControls.PLAYBACK_SPEEDS;
                    View anchor = controls.settingsButton;
                    // Row 0 opens the speed list and row 1 the audio track list, both anchored on
                    // the settings button. Any other row, including -1, only dismisses the window.
                    // The getClass() calls throw if the settings button is null.
                    if (position == 0) {
                        SpeedAdapter speedAdapter = controls.speedAdapter;
                        anchor.getClass();
                        controls.showSettingsWindow(speedAdapter, anchor);
                    } else if (position == 1) {
                        TrackAdapter audioAdapter = controls.audioTrackAdapter;
                        anchor.getClass();
                        controls.showSettingsWindow(audioAdapter, anchor);
                    } else {
                        controls.settingsWindow.dismiss();
                    }
                    return;
                }
            case 5:
                {
                    PlayerControls controls = ((TrackAdapter) target).controls;
                    PlaybackHandle handle = controls.player;
                    if (handle != null && ((PlaybackEngine) handle).supportsCommand(29)) {
                        TrackParameters current = ((PlaybackEngine) controls.player).getTrackParameters();
                        PlaybackHandle handle2 = controls.player;
                        SelectorParameters parameters = (SelectorParameters) current;
                        parameters.getClass();
                        SelectorParametersBuilder builder = new SelectorParametersBuilder(parameters);
                        // Clears type 3 overrides along with the text preferences, selection flags
                        // and roles, so no earlier text track choice remains when the new
                        // parameters are applied.
                        builder.clearOverridesOfType(3);
                        builder.clearTextPreferences();
                        builder.ignoreTextSelectionFlags();
                        builder.clearTextRoles();
                        TrackParameters updated = builder.build();
                        ((PlaybackEngine) handle2).setTrackParameters(updated);
                        controls.settingsWindow.dismiss();
                    }
                    return;
                }
            case 6:
                {
                    ControlsAnimator animator = (ControlsAnimator) target;
                    // The hide timer restarts on any click routed here. Ids other than the two
                    // overflow buttons only restart the timer.
                    animator.resetHideTimer();
                    if (p0.getId() == R.id.exo_overflow_show) {
                        animator.overflowShowAnimation.start();
                    } else if (p0.getId() == R.id.exo_overflow_hide) {
                        animator.overflowHideAnimation.start();
                    }
                    return;
                }
            case 7:
                {
                    ProfilesActivity profilesActivity = (ProfilesActivity) target;
                    int flags = ProfilesActivity.FLAGS;
                    ProfileCallback profile = new ProfileCallback(profilesActivity, (byte) 2);
                    // Launches AddProfileTask in the activity's coroutine scope, passing a
                    // ProfileCallback of kind 2. The trailing 3 is passed through unchanged to
                    // CoroutineLauncher.launch.
                    CoroutineLauncher.launch(ScopeProvider.scopeOf(profilesActivity), null, null, new AddProfileTask(profilesActivity, profile, null), 3);
                    return;
                }
            default:
                {
                    VodBrowseFragment vodBrowseFragment = (VodBrowseFragment) target;
                    // Four fixed sort keys with their display labels, in menu order.
                    Iterable sortOptions = ArrayUtils.toList(new Pair2[]{new Pair2("DEFAULT", "Provider order"), new Pair2("NAME", "Name"), new Pair2("RATING", "Rating"), new Pair2("DATE_ADDED", "Recently added")});
                    BaseActivity baseActivity = vodBrowseFragment.requireHostActivity();
                    String title = vodBrowseFragment.getString(R.string.vod_sort);
                    title.getClass();
                    int collectionSizeOrDefault = ListUtils.sizeOrDefault(sortOptions, 10);
                    ArrayList<MenuItem2> arrayList = new ArrayList<>(collectionSizeOrDefault);
                    for (Pair2 pair : (Iterable<Pair2>) sortOptions) {
                        Object key = pair.first;
                        String sortKey = (String) key;
                        String str = (String) pair.second;
                        // Marks the entry whose key equals the fragment's current sortKey. If
                        // sortKey matches none of the four, no entry is marked.
                        Boolean selected = EqualityUtils.areEqual(key, vodBrowseFragment.sortKey);
                        arrayList.add(new MenuItem2(sortKey, str, null, selected, 52));
                    }
                    // The side menu reports the choice through ErrorHandler kind 22, which is
                    // bound to the fragment.
                    Brand.showSideMenu(baseActivity, title, arrayList, null, new ErrorHandler(vodBrowseFragment, (byte) 22));
                    return;
                }
        }
    }
}
