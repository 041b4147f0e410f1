/*
 * Routes one callback value to one of eleven behaviours chosen by the kind byte fixed at
 * construction, casting the three stored arguments to whatever types that branch expects. Most
 * branches react to a chosen menu item or a clicked preference by launching a coroutine task,
 * opening a side menu or updating views. One branch edits a PIN buffer from key codes and another
 * returns an updated settings copy. The default branch drains a closed event channel after an
 * error. Callers must pair each kind with arguments of the matching types, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;

import kotlin.Unit;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.Preference;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.multiview.MultiviewActivity;

import java.util.List;
import java.util.Objects;

public final class ActionDispatcher2 implements Transformer {
    /**
     * Selects the branch of invoke. Values 0 to 9 each have their own case, and any other value
     * falls to the error-draining default.
     */
    public final byte kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Stores the activity in arg2, not arg1, so it lands in the slot the branches read as their
     * second object. The first and third arguments keep their positions.
     */
    public ActionDispatcher2(BaseActivity baseActivity, Object first, Object third, byte kind) {
        this.kind = kind;
        this.arg2 = baseActivity;
        this.arg1 = first;
        this.arg3 = third;
    }

    public ActionDispatcher2(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
    }

    /**
     * Returns Unit for every branch except two: case 3 returns the updated settings copy and case
     * 4 returns whether the key was handled.
     */
    @Override // unnamed.Transformer
    public final Object invoke(Object value) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object third = this.arg3;
        Object second = this.arg2;
        Object first = this.arg1;
        switch (kind) {
            case 0: {
                ChannelEntry3 fragment = (ChannelEntry3) first;
                BaseActivity activity = (BaseActivity) second;
                HistoryItem historyItem = (HistoryItem) third;
                MenuItem2 menuItem = (MenuItem2) value;
                // reading the field makes sure the class is initialised
                int initMarker = ChannelEntry3.initMarker;
                String key = menuItem.key;
                // Any key other than remove or clear is ignored.
                if (Checks.areEqual(key, "remove")) {
                    // Starts a coroutine in the fragment's scope that carries the fragment and the
                    // history item. The byte 16 selects the work it does.
                    CoroutineLauncher.launch(ScopeProvider.scopeFor(fragment), null, null, new UIState3(fragment, historyItem, null, (byte) 16), 3);
                } else if (Checks.areEqual(key, "clear")) {
                    String title = fragment.getString(R.string.search_history_clear_q);
                    title.getClass();
                    // Clearing asks for confirmation first. A side menu offers no and yes, and the
                    // fragment-bound handler receives whichever item is chosen.
                    Brand.showSideMenu(activity, title,
                            ArrayUtils.asList(new MenuItem2[]{new MenuItem2("no", Objects.requireNonNull(fragment.getString(R.string.cancel)), null, null, 60),
                                    new MenuItem2("yes", Objects.requireNonNull(fragment.getString(R.string.search_history_clear)), null, null, 60)}),
                            fragment.getString(R.string.search_history_clear_sub), new TaggedFunction(fragment, (byte) 9));
                }
                return unit;
            }
            case 1: {
                List list = (List) first;
                MultiviewActivity activity = (MultiviewActivity) second;
                ChannelItem2 channelItem = (ChannelItem2) third;
                // The menu key is a decimal index into the row list, so key "2" picks the third
                // row. A non-numeric key throws NumberFormatException and an out-of-range one
                // throws IndexOutOfBoundsException.
                ChannelItemRow row = (ChannelItemRow) list.get(Integer.parseInt(((MenuItem2) value).key));
                DispatchTask2 action = new DispatchTask2(channelItem, row, (byte) 11);
                // A locked row runs the action directly only while the session unlock is active.
                // Otherwise the action is passed to an activity task launched in the activity's
                // scope instead of running here.
                if (row.locked && !ViewUtils.services(activity).session().unlock.isActive()) {
                    CoroutineLauncher.launch(ScopeProvider.scopeFor(activity), null, null, new ActivityTask(activity, action, null, (byte) 20), 3);
                } else {
                    action.invoke();
                }
                return unit;
            }
            case 2: {
                Activity activity = (Activity) first;
                ProgressBar bar = (ProgressBar) second;
                TextView view = (TextView) third;
                float floatValue = (Float) value;
                // runOnUiThread makes the bar and text update on the main thread, whichever thread
                // delivers the progress value.
                activity.runOnUiThread(new ProgressUpdater(bar, floatValue, activity, view));
                return unit;
            }
            case 3: {
                String firstText = (String) first;
                byte[] keyBytes = (byte[]) second;
                String secondText = (String) third;
                AppSettings appSettings = (AppSettings) value;
                appSettings.getClass();
                // Returns a modified copy and leaves the input unchanged. Each supplied text is
                // encoded with the key bytes and the two results are joined with a colon; the key
                // bytes are also formatted and passed alongside.
                return AppSettings.copy(appSettings, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, StringUtil.join(KeyCodec.encode(firstText, keyBytes), ":", KeyCodec.encode(secondText, keyBytes)), ByteUtils.formatBytes(keyBytes, "", new DbQueryFunction((byte) 29), 30), false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -3244033, 8191);
            }
            case 4: {
                int keyCode = ((Integer) value).intValue();
                // key codes 7..16 are the digits 0..9, 67 is delete
                if (7 <= keyCode && keyCode < 17) {
                    // The buffer holds at most 8 characters. Further digits are dropped, but the
                    // dots are still redrawn. Key code 7 appends 7 + 41 = 48, the character '0'.
                    if (((StringBuilder) first).length() < 8) {
                        ((StringBuilder) first).append((char) (keyCode + 41));
                    }
                    Brand.updateDots((TextView) third, (StringBuilder) first);
                    ViewGroup group = (GridLayout) second;
                    // Focus moves to the grid's last child after each digit. getChildAt returns
                    // null for an empty grid, hence the check.
                    View lastChild = group.getChildAt(group.getChildCount() - 1);
                    if (lastChild != null) {
                        lastChild.requestFocus();
                    }
                    // keyCode is reused as the handled flag: 1 for a digit or delete, 0 for any
                    // other key.
                    keyCode = 1;
                } else if (keyCode == 67) {
                    // Delete on an empty buffer only redraws the dots.
                    if (((StringBuilder) first).length() > 0) {
                        ((StringBuilder) first).deleteCharAt(((StringBuilder) first).length() - 1);
                    }
                    Brand.updateDots((TextView) third, (StringBuilder) first);
                    keyCode = 1;
                } else {
                    keyCode = 0;
                }
                // Returns true only for digit and delete keys.
                return Boolean.valueOf(keyCode != 0);
            }
            case 5: {
                String name = (String) value;
                // A null or empty name ends here and nothing is shown.
                if (!StringUtils.isNullOrEmpty(name)) {
                    String string = ((BaseActivity) second).getString(R.string.profiles_for_whom);
                    string.getClass();
                    // Asks who the profile is for, offering everyone or kids. The handler receives
                    // the component, the name and the third-argument callback together with the
                    // choice.
                    Brand.showSideMenu((BaseActivity) second, string, ArrayUtils.asList(new MenuItem2[]{new MenuItem2("all", Objects.requireNonNull(((BaseActivity) second).getString(R.string.profiles_for_everyone)), null, null, 60), new MenuItem2("kids", Objects.requireNonNull(((BaseActivity) second).getString(R.string.profiles_for_kids)), ((BaseActivity) second).getString(R.string.profiles_for_kids_summary), null, 56)}), null, new ProfileChoiceAction((BaseActivity) second, (AppComponent) first, name, (Transformer) third, (byte) 0));
                }
                return unit;
            }
            case 6: {
                SettingsFragment settingsFragment = (SettingsFragment) first;
                KeyMapper keyMapper = (KeyMapper) second;
                SortOrder sortOrder = (SortOrder) third;
                ((Preference) value).getClass();
                // The clicked preference is only null-checked. The settings task receives the key
                // mapper, the sort order and the fragment.
                settingsFragment.launchTask(new SettingsTask(keyMapper, sortOrder, settingsFragment, null, (byte) 6));
                return unit;
            }
            case 7: {
                SettingsFragment settingsFragment = (SettingsFragment) first;
                Notice notice = (Notice) second;
                NoticeManager noticeManager = (NoticeManager) third;
                Preference preference = (Preference) value;
                preference.getClass();
                // The summary is set right after the task is launched, not after it finishes, so
                // the preference shows the notice text at once.
                settingsFragment.launchTask(new NoticeTask(noticeManager, notice, null, (byte) 2));
                preference.setSummary(notice.summary);
                Brand.showNotice(settingsFragment.hostActivity(), notice, null, 8);
                return unit;
            }
            case 8: {
                PeerState device = (PeerState) first;
                SearchRepository repository = (SearchRepository) second;
                BaseFragment fragment = (SettingsFragment) third;
                ((Preference) value).getClass();
                Context context;
                String message;
                // Sync starts only when the peer is reachable. Both outcomes end in a toast, so
                // the user gets feedback either way.
                if (device.getReachable()) {
                    CoroutineLauncher.launch(repository.scope, null, null, new PeerSyncTask(repository, null, (byte) 1), 3);
                    context = fragment.getContext();
                    message = "Syncing…";
                } else {
                    context = fragment.getContext();
                    message = "Open " + fragment.getString(R.string.app_name) + " on it first";
                }
                ViewUtils.showToast(context, message);
                return unit;
            }
            case 9: {
                BaseActivity baseActivity = (BaseActivity) second;
                MenuItem2[] items = new MenuItem2[2];
                SettingsFragment settingsFragment2 = (SettingsFragment) first;
                AppComponent component = (AppComponent) third;
                ((Preference) value).getClass();
                items[0] = new MenuItem2("no", Objects.requireNonNull(settingsFragment2.getString(R.string.cancel)), null, null, 60);
                items[1] = new MenuItem2("yes", "Remove", null, null, 60);
                // Nothing is removed at this point. The handler bound to the fragment and
                // component acts on the yes or no choice.
                Brand.showSideMenu(baseActivity, "Remove the PIN?", ArrayUtils.asList(items), null, new PreferenceActionHandler(settingsFragment2, component, (byte) 2));
                return unit;
            }
            default: {
                TaggedFunction errorHandler = (TaggedFunction) first;
                AppComponents components = (AppComponents) second;
                ResultReporter reporter = (ResultReporter) third;
                Throwable error = (Throwable) value;
                // The error first goes to the handler, and then the channel is closed with that
                // same error.
                errorHandler.handle(error);
                EventChannel channel = (EventChannel) components.state;
                channel.close(error, false);
                // hand every element still left in the channel to the reporter
                while (true) {
                    Object element = channel.poll();
                    // A ChannelFailure result counts as empty. The loop therefore stops at the
                    // first failure or null, and until then reports each element together with the
                    // error.
                    if (element instanceof ChannelFailure) {
                        element = null;
                    }
                    if (element == null) {
                        return unit;
                    }
                    reporter.report(element, error);
                }
            }
        }
    }
}
