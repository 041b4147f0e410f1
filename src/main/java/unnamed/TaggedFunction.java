/*
 * Packs many small one-argument functions into one class: the tag picks which body a() runs, and
 * target holds the object that body works on. invoke and onException both lead into a(). Each body
 * casts target and its argument to the types it expects, so a mismatched tag and target fails with
 * a ClassCastException. Most bodies exist for their side effects and return Unit.INSTANCE; the
 * rest return a computed value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.fenrevel.player.FenreVelApp;
import com.fenrevel.player.R;
import com.fenrevel.player.ui.profiles.ProfilesActivity;
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.sync.Mutex;
import kotlin.Unit;

public final class TaggedFunction implements nt0, Transformer {
    public final byte tag;
    public final Object target;

    public TaggedFunction(Object target, byte tag) {
        this.tag = tag;
        this.target = target;
    }

    public TaggedFunction(Object extra, Object extra2, byte tag) {
        this.tag = tag;
        this.target = extra;
    }

    /**
     * Builds the tag 6 scoring function, whose target is the set of groups used for scoring.
     */
    public TaggedFunction(ChannelGroupList groupList, Set set) {
        this.tag = 6;
        this.target = set;
    }

    // nt0 and Transformer both default invoke; both reach a().
    @Override
    public final Object invoke(Object arg) {
        return a(arg);
    }

    /** Told of a sink's I/O failure: runs this body with the error. */
    public final void onException(IOException e) {
        a(e);
    }

    // Each tag selects one of the function bodies sharing this class.
    @Override
    public final Object a(Object arg) {
        switch (this.tag) {
            case 0:
                // Renders an element as text. An element that is the target itself, compared by
                // identity, prints "(this Collection)", so a collection holding itself does not
                // recurse.
                return arg == this.target ? "(this Collection)" : String.valueOf(arg);
            case 1: {
                Integer id = (Integer) arg;
                HashMap map = (HashMap) this.target;
                // Looks up the id's count in the HashMap target, falling back to 1 when the id is
                // absent or mapped to null.
                Long count = (Long) map.get(id);
                return count != null ? count : 1;
            }
            case 2: {
                LaunchFunction launch = (LaunchFunction) this.target;
                // Passes the chosen menu item's key to the launch function.
                MenuItem2 option = (MenuItem2) arg;
                launch.invoke(option.key);
                return Unit.INSTANCE;
            }
            case 3: {
                MenuItem2 menuItem2 = (MenuItem2) this.target;
                // Copies the incoming selection state with the target menu item's key put in,
                // using mask 47.
                return SelectionState.copy((SelectionState) arg, null, null, menuItem2.key, 47);
            }
            case 4: {
                z10 dataStore = (z10) this.target;
                Throwable throwable = (Throwable) arg;
                // A non-null throwable is wrapped in fn0 and passed to n.c. Then, unless p.i is
                // n4.F, the value of p is closed as a wm0; this runs with or without a throwable.
                if (throwable != null) {
                    dataStore.n.c(new fn0(throwable));
                }
                if (dataStore.p.i != n4.F) {
                    ((wm0) dataStore.p.getValue()).close();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                l90 cache = (l90) this.target;
                IOException exception = (IOException) arg;
                // Only raises the s flag on the target; the exception itself is not used.
                cache.s = true;
                return Unit.INSTANCE;
            }
            case 6: {
                Set groups = (Set) this.target;
                ChannelItem channelItem = (ChannelItem) arg;
                List aliases = channelItem.displayNames;
                String name = channelItem.epgId;
                // Scores every name from ct.x0(aliases, name) against the groups and keeps the
                // highest, starting from the first name's score. An empty sequence calls sp0.a()
                // and yields null instead of a suggestion. Example: scores 0.2 and 0.7 give a
                // suggestion scored 0.7.
                Iterator it = ct.x0(aliases, name).iterator();
                if (!it.hasNext()) {
                    sp0.a();
                    return null;
                }
                double maxScore = ChannelGroupList.score(groups, ChannelGroupList.normalize(g61.Z((String) it.next(), " ")));
                while (it.hasNext()) {
                    String group = (String) it.next();
                    maxScore = Math.max(maxScore, ChannelGroupList.score(groups, ChannelGroupList.normalize(g61.Z(group, " "))));
                }
                return new SuggestionItem(name, SuggestionKind.SUGGESTION, maxScore);
            }
            case 7: {
                e31 listener = (e31) this.target;
                q31 call = (q31) arg;
                // Returns the target listener whatever call is passed.
                return listener;
            }
            case 8: {
                PlaylistCheckStep step = (PlaylistCheckStep) this.target;
                String status = (String) arg;
                // The status is posted to the UI thread through a PendingRunnable. If the step has
                // no activity, the status is dropped.
                Activity activity = step.k();
                if (activity != null) {
                    activity.runOnUiThread(new PendingRunnable(step, status, (byte) 18));
                }
                return Unit.INSTANCE;
            }
            case 9: {
                ChannelEntry3 channelEntry3 = (ChannelEntry3) this.target;
                MenuItem2 menuItem2 = (MenuItem2) arg;
                int defaultId = ChannelEntry3.DEFAULT_ID;
                // Only the "yes" key starts the SuspendBlock through jw.H; any other key just
                // returns.
                if (g61.c(menuItem2.key, "yes")) {
                    jw.H(l72.E(channelEntry3), null, null, new SuspendBlock(channelEntry3, null, (byte) 3), 3);
                }
                return Unit.INSTANCE;
            }
            case 10:
                // Returns the target's b for the given position.
                return ((kh1) this.target).b((Integer) arg);
            case 11: {
                final Mutex mutex = (Mutex) this.target;
                final Throwable cause = (Throwable) arg;
                // Unlocks the mutex with a null owner whatever the cause, including when no cause
                // is given.
                mutex.unlock(null);
                return Unit.INSTANCE;
            }
            case 12: {
                UpdateInfo update = ((NoticeRequest) this.target).update;
                // Copies the notice state with the update's version and the current time in
                // milliseconds, using mask 39.
                return NoticeState.copy((NoticeState) arg, null, 0L, null, update.version, System.currentTimeMillis(), null, 39);
            }
            case 13: {
                NavigationAction action = (NavigationAction) this.target;
                MenuItem2 menuItem2 = (MenuItem2) arg;
                // Runs the stored action; the menu item passed in is not read.
                action.perform();
                return Unit.INSTANCE;
            }
            case 14: {
                final qk2 dynamicTrackList = (qk2) this.target;
                final int position = ((Integer) arg).intValue();
                // Builds a label by joining e(position) and the b() of j(position) with ": ".
                return dynamicTrackList.e(position) + ": " + dynamicTrackList.j(position).b();
            }
            case 15: {
                ProfilesActivity activity2 = (ProfilesActivity) this.target;
                Long profileId = (Long) arg;
                // The profile id is stored on the activity before the SuspendTask2 coroutine is
                // started through jw.H.
                activity2.lastProfileId = profileId;
                jw.H(l72.E(activity2), null, null, new SuspendTask2(activity2, null, (byte) 26), 3);
                return Unit.INSTANCE;
            }
            case 16: {
                DatabaseWrapper db = (DatabaseWrapper) arg;
                DatabaseHolder2 holder = (DatabaseHolder2) this.target;
                // getClass() rejects a null wrapper before it replaces the holder's current one.
                db.getClass();
                holder.wrapper = db;
                return Unit.INSTANCE;
            }
            case 17:
                // Always returns the target settings, whatever the argument.
                return (AppSettings) this.target;
            case 18: {
                ProfileSettings settings = (ProfileSettings) this.target;
                boolean value = (Boolean) arg;
                ((SharedPreferences) settings.storage.holder.instance).edit().putBoolean("ask_who_is_watching", value).apply();
                return Unit.INSTANCE;
            }
            case 19: {
                String uriString = ((Uri) this.target).toString();
                // Copies the settings with the target Uri's string form as one new value, using
                // the trailing masks.
                return AppSettings.copy((AppSettings) arg, null, false, 0, false, false, false, false, null, null, null, false, false, null,
                        false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0,
                        false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false,
                        false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, uriString,
                        0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -268435457,
                        8191);
            }
            case 20: {
                FenreVelApp app = (FenreVelApp) this.target;
                EpisodeAlert alert = (EpisodeAlert) arg;
                NewEpisodeChecker newEpisodeChecker = NewEpisodeChecker.INSTANCE;
                // Delegates to NewEpisodeChecker to build the label from the app and the alert.
                return NewEpisodeChecker.buildEpisodeLabel(app, alert);
            }
            case 21: {
                final var fragment = (WizardPhoneFragment) this.target;
                Map map = (Map) arg;
                map.getClass();
                // Runs only while w() is true and N is set. Each of url, username, password and
                // mac that is present goes into the wizard's view model and, if found, into the
                // action that c0 finds for ids 10, 13, 14 and 15. Absent keys leave their fields
                // as they are.
                if (fragment.w() && fragment.N != null) {
                    String url = (String) map.get("url");
                    if (url != null) {
                        PlaylistWizardActivity activity = (PlaylistWizardActivity) fragment.S();
                        activity.getViewModel().url = url;
                        // Загрузка URL в UI
                        int pos = fragment.c0(10);
                        // A negative position from c0 means no action, so only the view model is
                        // updated.
                        GuidedActionItem item = pos >= 0 ? fragment.actions.get(pos) : null;
                        if (item != null) {
                            item.editTitle = url;
                            item.description = url;
                            int p = fragment.c0(10);
                            fragment.refreshItem(p);
                        }
                    }
                    String username = (String) map.get("username");
                    if (username != null) {
                        PlaylistWizardActivity activity = (PlaylistWizardActivity) fragment.S();
                        activity.getViewModel().username = username;
                        // Загрузка username в UI
                        int pos = fragment.c0(13);
                        GuidedActionItem item = pos >= 0 ? fragment.actions.get(pos) : null;
                        if (item != null) {
                            item.editTitle = username;
                            item.description = username;
                            int p = fragment.c0(13);
                            fragment.refreshItem(p);
                        }
                    }
                    String password = (String) map.get("password");
                    if (password != null) {
                        PlaylistWizardActivity activity = (PlaylistWizardActivity) fragment.S();
                        activity.getViewModel().password = password;
                        // Загрузка password в UI, скрыто, полная заглушка
                        int pos = fragment.c0(14);
                        GuidedActionItem item = pos >= 0 ? fragment.actions.get(pos) : null;
                        if (item != null) {
                            item.editTitle = password;
                            // The real password goes into editTitle while the description shows a fixed
                            // mask, so the password itself is never shown.
                            item.description = "••••••••";
                            int p = fragment.c0(14);
                            fragment.refreshItem(p);
                        }
                    }
                    String mac = (String) map.get("mac");
                    if (mac != null) {
                        // Example: "aa-bb-cc-dd-ee-ff" is stored as "AA:BB:CC:DD:EE:FF".
                        // Locale.ROOT keeps the uppercasing the same on every device locale.
                        String upper = mac.toUpperCase(Locale.ROOT).replace('-', ':');
                        PlaylistWizardActivity activity = (PlaylistWizardActivity) fragment.S();
                        activity.getViewModel().mac = upper;
                        // Загрузка MAC в UI
                        int macPos = fragment.c0(15);
                        GuidedActionItem macItem = macPos >= 0 ? fragment.actions.get(macPos) : null;
                        if (macItem != null) {
                            macItem.editTitle = upper;
                            macItem.description = upper;
                            int p = fragment.c0(15);
                            fragment.refreshItem(p);
                        }
                    }
                    Context ctx = fragment.U();
                    // After the toast, selection moves to the r0 entry whose id is 20. The index
                    // stays -1 when r0 is null or has no such entry.
                    String toastText = fragment.q(R.string.wizard_phone_received);
                    toastText.getClass();
                    ViewUtils.showMessage(ctx, toastText);
                    final int TARGET_ID = 20;
                    int index = -1;
                    if (fragment.r0 != null) {
                        for (int i = 0; i < fragment.r0.size(); i++) {
                            if (fragment.r0.get(i).id == TARGET_ID) {
                                index = i;
                                break;
                            }
                        }
                    }
                    fragment.l0.b.setSelectedPosition(index);
                    View grid = fragment.l0.b;
                    if (grid != null) {
                        grid.requestFocus();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Stores the menu item's key as the sort key, then calls selectCategory again for
                // the category whose id matches selectedCategoryId, so it runs with the new key in
                // place. If no category matches, only the key and the focus flag change.
                final var fragment = (VodBrowseFragment) this.target;
                MenuItem2 menuItem2 = (MenuItem2) arg;
                menuItem2.getClass();
                fragment.sortKey = menuItem2.key;
                VodCategory selected = null;
                Iterator iterator = fragment.categories.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (g61.c(((VodCategory) item).id, fragment.selectedCategoryId)) {
                        selected = (VodCategory) item;
                        break;
                    }
                }
                if (selected != null) {
                    fragment.selectCategory(selected);
                }
                // focusPending is set whether or not a category was reselected.
                fragment.focusPending = true;
                return Unit.INSTANCE;
            }
        }
    }
}
