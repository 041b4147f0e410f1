/*
 * Robolectric tests that drive the Settings screens the way a remote would and check where each
 * change lands. Each test opens SettingsActivity through open or screen, reaches rows by
 * preference key in the fragment's preferences map, clicks them, and answers the side menus and
 * text prompts that follow with pick and answer. Results are read back from the settings flow
 * through settings(), from the database through the BackupJobsTest helpers, and from toasts and
 * the views shown. Clicks post work, so every helper ends with Jobs.idle or polls with
 * Jobs.waitFor before the next step reads state.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.fenrevel.player.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppSettings;
import unnamed.KeyAction;
import unnamed.KeyMapper;
import unnamed.RemoteKey;
import unnamed.SortOrder;
import unnamed.MenuAdapter;
import unnamed.MenuItem2;
import unnamed.Options;
import unnamed.SettingsFragment;

/** Settings jobs, started as the app starts SettingsActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingsJobsTest {
    /**
     * Runs both before and after each test, so every test starts from a reset app and leaves none
     * of its stored settings to the next one.
     */
    @Before
    @After
    public void newInstall() throws InterruptedException {
        BackupJobsTest.resetApp();
    }


    @Test
    public void everyScreenOpensWithItsRows() throws Exception {
        // A null screen leaves the "screen" extra out, and the activity then shows the root
        // screen.
        SettingsFragment root = screen(null);
        assertEquals("root", root.screen);
        // Clicking a row that leads to another screen replaces the fragment in the same activity,
        // so top must read it again instead of reusing root.
        click(root, "display");
        assertEquals("display", top(root.requireActivity()).screen);
        // Every screen name here must open with at least one row; the name is the assertion
        // message, so a failure names the empty screen.
        for (String name : new String[] {"display", "playback", "epg", "playlists", "hidden", "search", "parental", "profiles",
                "remote", "recording", "downloads", "home", "backup", "diagnostics", "announcements", "about"}) {
            assertFalse(name, screen(name).preferences.isEmpty());
        }
        // The PLAYER row opens a sub-screen whose screenArg is the key that was clicked; its rows
        // fill in later, so the test waits before looking for resetKeys.
        SettingsFragment remote = screen("remote");
        click(remote, "PLAYER");
        SettingsFragment context = top(remote.requireActivity());
        assertEquals("PLAYER", context.screenArg);
        Jobs.waitFor(() -> !context.preferences.isEmpty());
        assertTrue(context.preferences.containsKey("resetKeys"));
    }

    /** A switch row shows its switch, on or off as stored, and a click turns it over on screen. */
    @Test
    public void switchRowsShowTheirState() throws Exception {
        // The stored value is read first, so the test holds whether channel logos start on or off.
        SettingsFragment display = screen("display");
        boolean logos = settings().showLogos;
        // Polls, because the row's switch is bound after the screen opens; a row with no visible
        // switch yields null and never matches.
        assertTrue(Jobs.waitFor(() -> Boolean.valueOf(logos).equals(shownState(display, "Channel logos"))));
        click(display, "showLogos");
        assertTrue(Jobs.waitFor(() -> Boolean.valueOf(!logos).equals(shownState(display, "Channel logos"))));
    }

    /** The state of the switch shown in the row titled [title], or null when the row shows none. */
    static Boolean shownState(SettingsFragment fragment, String title) {
        // Walks only the direct children of the fragment's view, each taken as one row; find then
        // searches inside a row.
        ViewGroup list = (ViewGroup) fragment.getView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first Checkable found depth-first in the row, or null if the row has none.
            View widget = find(row, android.widget.Checkable.class, null);
            // isShown is false for a switch that is hidden itself or has a hidden parent, so such
            // a row counts as showing no switch.
            if (find(row, TextView.class, title) != null && widget != null && widget.isShown()) {
                return ((android.widget.Checkable) widget).isChecked();
            }
        }
        // Also reached when no row carries the title.
        return null;
    }

    /** Each switch, choice and text row stores its own field, and only it, in the settings store. */
    @Test
    public void changedSettingsAreStored() throws Exception {
        // On each screen, every row whose key is a public field of Options is changed once and
        // checked on its own.
        for (String name : new String[] {"display", "playback", "epg", "search", "parental", "downloads", "recording"}) {
            SettingsFragment fragment = screen(name);
            // Iterates over a copy of the keys, so changes to the map while rows are clicked
            // cannot disturb the loop.
            for (Object rowKey : new ArrayList<>(fragment.preferences.keySet())) {
                String key = (String) rowKey;
                java.lang.reflect.Field field;
                try {
                    field = Options.class.getField(key);
                } catch (NoSuchFieldException e) {
                    // Rows with no public field of that name on Options are skipped.
                    continue;
                }
                // Snapshot of every setting before the click, used below to prove that no other
                // field moved.
                AppSettings before = settings();
                Object old = field.get(before);
                Preference row = fragment.preferences.get(key);
                Object wanted;
                row.performClick();
                Jobs.idle();
                // The row kind decides the expected value: a switch flips, a row that opens a side
                // menu takes a menu key, and any other row is answered as a text prompt.
                if (row instanceof SwitchPreferenceCompat) {
                    wanted = !(Boolean) old;
                } else if (sideMenu(fragment.requireActivity()) != null) {
                    List<String> keys = menuKeys(fragment.requireActivity());
                    // Enums with one value offer only it.
                    String choice = keys.get(keys.size() > 1 && keys.get(0).equals(String.valueOf(old)) ? 1 : 0);
                    pick(fragment.requireActivity(), choice);
                    wanted = choice;
                } else {
                    answer(fragment.requireActivity(), "ab");
                    wanted = "ab";
                }
                // An effectively final copy, so the lambda below can use it.
                Object expected = wanted;
                Jobs.waitFor(() -> {
                    try {
                        // Compared as strings, so a menu key matches an enum field and a Boolean
                        // matches its switch by their string forms.
                        return String.valueOf(expected).equals(String.valueOf(field.get(settings())));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                AppSettings after = settings();
                // Every instance field of Options must still hold its old value except the one
                // changed, which must hold the expected one; the message names screen, key and
                // field.
                for (java.lang.reflect.Field other : Options.class.getFields()) {
                    if (java.lang.reflect.Modifier.isStatic(other.getModifiers())) continue;
                    Object value = other.equals(field) ? expected : other.get(before);
                    assertEquals(name + " " + key + " -> " + other.getName(), String.valueOf(value), String.valueOf(other.get(after)));
                }
            }
        }
        // The store keeps them across a restart: its file holds the new values.
        File file = new File(Jobs.app().getGraph().getContext().getFilesDir(), "datastore");
        StringBuilder stored = new StringBuilder();
        // Each file in the store folder is read as ISO-8859-1, where every byte maps to one
        // character, so decoding never fails before the text search.
        for (File f : file.listFiles()) stored.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));
        // namePrefixesToRemove is one of the text rows answered "ab" above, so its JSON pair must
        // be in the store's file.
        assertTrue(stored.toString(), stored.toString().contains("\"namePrefixesToRemove\":\"ab\""));
    }

    @Test
    public void aRemoteButtonIsRemappedAndReset() throws Exception {
        SettingsFragment remote = screen("remote");
        // The GUIDE row opens the key map of that context; RED then opens a menu of actions, where
        // SEARCH is chosen.
        click(remote, "GUIDE");
        SettingsFragment guide = top(remote.requireActivity());
        click(guide, "RED");
        pick(guide.requireActivity(), "SEARCH");
        KeyMapper keys = Jobs.app().getKeymaps();
        assertTrue(Jobs.waitFor(() -> keys.getAction(SortOrder.GUIDE, RemoteKey.RED) == KeyAction.SEARCH));
        // The mapping is also kept in settings, as JSON text in keymapGuide; the field is the
        // message when it fails.
        assertTrue(settings().keymapGuide, settings().keymapGuide.contains("\"RED\":\"SEARCH\""));
        click(guide, "resetKeys");
        // After resetKeys, RED in the guide goes back to TOGGLE_FAVORITE.
        assertTrue(Jobs.waitFor(() -> keys.getAction(SortOrder.GUIDE, RemoteKey.RED) == KeyAction.TOGGLE_FAVORITE));
    }

    /** Deleting all downloads from Settings is DownloadJobsTest.downloadSettingsSetTheReserveAndDeleteAll. */
    @Test
    public void historiesAndGuideDataAreCleared() throws Exception {
        long rows = BackupJobsTest.sql("INSERT INTO history (profileId, kind, ref, title, lastWatchedAt) VALUES (1, 'CHANNEL', '1:a', 'A', 5)");
        BackupJobsTest.sql("INSERT INTO history (profileId, kind, ref, title, lastWatchedAt) VALUES (2, 'CHANNEL', '1:a', 'A', 5)");
        BackupJobsTest.sql("INSERT INTO search_history (profileId, `query`, searchedAt) VALUES (1, 'news', 5)");
        SettingsFragment playback = screen("playback");
        click(playback, "historyClear");
        // Clearing history asks for confirmation through a side menu, answered with "yes".
        pick(playback.requireActivity(), "yes");
        // Only profile 1's entry goes; profile 2's entry with the same ref stays, so the clear
        // keeps to one profile.
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT profileId AS v FROM history").equals(List.of("2"))));
        SettingsFragment search = screen("search");
        // No confirmation is answered here, unlike the history and guide clears.
        click(search, "searchClear");
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT `query` AS v FROM search_history").isEmpty()));
        BackupJobsTest.sql("INSERT INTO epg_channels (sourceId, epgId, displayName) VALUES (1, 'e1', 'One')");
        BackupJobsTest.sql("INSERT INTO programmes (sourceId, epgId, startMs, endMs, title) VALUES (1, 'e1', 5, 6, 'News')");
        SettingsFragment epg = screen("epg");
        click(epg, "epgClear");
        pick(epg.requireActivity(), "yes");
        // UNION ALL over both tables is empty only when programmes and guide channels are both
        // cleared.
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT epgId AS v FROM programmes UNION ALL SELECT epgId FROM epg_channels").isEmpty()));
        assertEquals("Guide data cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLogIsExportedToTheChosenDocument() throws Exception {
        SettingsFragment diagnostics = screen("diagnostics");
        click(diagnostics, "exportLog");
        Activity activity = diagnostics.requireActivity();
        // The export asks the system for a new document; Robolectric records the intent instead of
        // showing a picker.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File log = new File(activity.getCacheDir(), "log.txt");
        // Answers the request as if a location had been chosen: a file URI in the cache folder.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(log)));
        assertTrue(Jobs.waitFor(() -> log.length() > 0));
        // The exported log starts with the app's name.
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).startsWith(activity.getString(R.string.app_name)));
    }

    @Test
    public void aboutShowsTheLicenceTexts() throws Exception {
        SettingsFragment about = screen("about");
        click(about, "licenses");
        Activity activity = about.requireActivity();
        // The licences menu offers exactly these two keys, in this order.
        assertEquals(List.of("Apache-2.0", "MIT"), menuKeys(activity));
        pick(activity, "Apache-2.0");
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds a container whose first child's first child is the text
        // view.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().contains("Apache License"));
    }

    @Test
    public void newEpisodeChecksNeedTheAlertsOn() throws Exception {
        SettingsFragment home = screen("home");
        // A reset app has the alerts on, so this first click must switch them off.
        click(home, "newEpisodeAlerts");
        assertTrue(Jobs.waitFor(() -> {
            try {
                return !settings().newEpisodeAlerts;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
        // Besides the store, the fragment's own settings field must show the change before
        // checkEpisodes is clicked.
        assertTrue(Jobs.waitFor(() -> !home.settings.newEpisodeAlerts));
        click(home, "checkEpisodes");
        assertEquals("Switch on new-episode alerts first", ShadowToast.getTextOfLatestToast());
        click(home, "newEpisodeAlerts");
        assertTrue(Jobs.waitFor(() -> {
            try {
                return settings().newEpisodeAlerts;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
        assertTrue(Jobs.waitFor(() -> home.settings.newEpisodeAlerts));
        click(home, "checkEpisodes");
        // With alerts on the check runs, and a reset app follows no series.
        assertTrue(Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("No series to follow")));
    }

    @Test
    public void homeScreenRowsAreSwitched() throws Exception {
        SettingsFragment home = screen("home");
        // Each home row flips its own Options field; comparing against the old value makes the
        // starting state irrelevant.
        for (String key : new String[] {"homeWatchNext", "homeRowContinue", "homeRowRecentlyAdded", "homeRowFavoriteChannels"}) {
            java.lang.reflect.Field field = Options.class.getField(key);
            boolean old = (Boolean) field.get(settings());
            click(home, key);
            assertTrue(key, Jobs.waitFor(() -> {
                try {
                    return (Boolean) field.get(settings()) != old;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    /** Settings › Announcements lists the backend's notices; one opens as a preview with its link and counts as shown. */
    @Test
    public void anAnnouncementOpensFromTheList() throws Exception {
        // A local backend serves a fixed notices file under functions/v1; the system property
        // points the app's endpoints at it until the finally block clears it.
        java.nio.file.Path data = Files.createTempDirectory("backend");
        Files.writeString(Files.createDirectories(data.resolve("functions/v1")).resolve("notices"), "{\"notices\":[{\"id\":\"a1\","
                + "\"type\":\"MUST_OK\",\"title\":\"Sports package\",\"body\":\"Live from Friday.\",\"summary\":\"From Friday\","
                + "\"qrUrl\":\"https://www.example.org/sports\",\"platforms\":[\"tv\"],\"kinds\":[\"web\",\"play\"]}]}");
        BackendServer backend = BackendServer.start(0, data);
        System.setProperty("fenrevel.endpoints", backend.base() + "functions/v1/");
        try {
            SettingsFragment list = screen("announcements");
            // The row's key is "notice_" followed by the notice's id.
            click(list, "notice_a1");
            Activity activity = list.requireActivity();
            // The preview is a view added to the content frame under a tag, not a new activity.
            View panel = activity.findViewById(android.R.id.content).findViewWithTag("iw_notice_panel");
            assertEquals("Sports package", ((TextView) panel.findViewById(R.id.notice_title)).getText().toString());
            assertEquals("Live from Friday.", ((TextView) panel.findViewById(R.id.notice_body)).getText().toString());
            assertEquals(View.VISIBLE, panel.findViewById(R.id.notice_qr_box).getVisibility());
            assertEquals("example.org", ((TextView) panel.findViewById(R.id.notice_link)).getText().toString());
            // Opening the preview counts as one display in the notice's stats.
            assertTrue(Jobs.waitFor(() -> Jobs.app().getNotices().statsFor("a1").displayCount == 1));
            // A preview closes with Back even for a notice that must be confirmed.
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            // A full down and up pair, as a remote sends it.
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            Jobs.idle();
            // After Back the panel is no longer in the content frame.
            assertEquals(null, activity.findViewById(android.R.id.content).findViewWithTag("iw_notice_panel"));
        } finally {
            backend.stop();
            System.clearProperty("fenrevel.endpoints");
        }
    }

    /**
     * Builds the activity through setup, so it is created, started and resumed; the extra is added
     * only when a screen is named.
     */
    static SettingsActivity open(String screen) {
        Intent intent = new Intent(Jobs.app(), SettingsActivity.class);
        if (screen != null) intent.putExtra("screen", screen);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    static SettingsFragment top(Activity activity) throws InterruptedException {
        // Idles first, so pending fragment transactions are committed before the content container
        // is read.
        Jobs.idle();
        return (SettingsFragment) ((SettingsActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Opens the screen and waits until its rows have been added to preferences.
     */
    static SettingsFragment screen(String screen) throws InterruptedException {
        SettingsFragment fragment = top(open(screen));
        Jobs.waitFor(() -> !fragment.preferences.isEmpty());
        return fragment;
    }

    static void click(SettingsFragment fragment, String key) throws InterruptedException {
        // Waits for the row, since rows are added after the screen opens.
        Jobs.waitFor(() -> fragment.preferences.containsKey(key));
        Preference row = fragment.preferences.get(key);
        // On a timed-out wait this fails with the keys the screen does hold.
        assertNotNull(key + " not in " + fragment.preferences.keySet(), row);
        row.performClick();
        Jobs.idle();
    }

    static AppSettings settings() throws InterruptedException {
        // Blocks until the settings flow emits and returns its first value, the settings as
        // currently stored.
        return (AppSettings) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(Jobs.app().getGraph().getSettings(), c));
    }

    /** The side menu shown on [activity], or null. */
    static RecyclerView sideMenu(Activity activity) {
        // The side menu is a view tagged in the content frame; its list is the RecyclerView with
        // id list inside it.
        View menu = ((FrameLayout) activity.findViewById(android.R.id.content)).findViewWithTag("iw_side_menu");
        return menu == null ? null : menu.findViewById(R.id.list);
    }

    /**
     * Keys in the adapter's item order; a side menu must be shown, as sideMenu is not checked for
     * null here.
     */
    static List<String> menuKeys(Activity activity) {
        List<String> keys = new ArrayList<>();
        for (Object item : ((MenuAdapter) sideMenu(activity).getAdapter()).items) keys.add(((MenuItem2) item).key);
        return keys;
    }

    /** Clicks the side menu's entry [key] as its row would be clicked. */
    static void pick(Activity activity, String key) throws InterruptedException {
        // Waits, because the menu is added after the click that opens it.
        Jobs.waitFor(() -> sideMenu(activity) != null);
        RecyclerView list = sideMenu(activity);
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        int index = menuKeys(activity).indexOf(key);
        assertTrue(key + " in " + menuKeys(activity), index >= 0);
        // A new view holder is created and bound at the entry's index, so an entry is clicked even
        // when no laid-out row shows it.
        MenuAdapter.Row row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, index);
        row.itemView.performClick();
        Jobs.idle();
    }

    /** Types [text] into the shown text prompt and presses its OK button. */
    static void answer(Activity activity, String text) throws InterruptedException {
        // Waits for the prompt, then fills its first EditText.
        Jobs.waitFor(() -> ((FrameLayout) activity.findViewById(android.R.id.content)).findViewWithTag("iw_text_prompt") != null);
        View prompt = ((FrameLayout) activity.findViewById(android.R.id.content)).findViewWithTag("iw_text_prompt");
        ((EditText) find(prompt, EditText.class, null)).setText(text);
        // The OK button is found as the TextView whose text equals the app's ok string.
        find(prompt, TextView.class, activity.getString(R.string.ok)).performClick();
        Jobs.idle();
    }

    static View find(View view, Class<?> type, String text) {
        // Depth-first, checking a view before its children; when text is given, type must be
        // TextView or a subclass, as the match casts to TextView.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
