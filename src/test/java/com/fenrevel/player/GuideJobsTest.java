/*
 * Drives the TV guide, its group and channel menus, programme reminders and guide settings through
 * key events and clicks. It then checks the outcome in the app's database, AlarmManager,
 * NotificationManager, toasts and started activities. setUp drops the static AppComponent, builds
 * a fresh graph, installs a synchronous test WorkManager and imports the M3U playlist from
 * ProviderServer. Tests that need programmes call refreshGuide, which adds a guide source and runs
 * the periodic library-update work through the test driver. The idle and waitFor helpers advance
 * the main looper. sql and count read and write the database, and press, longPress, sideMenu, find
 * and pick stand in for the remote and the side menu.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.guide.EpgGridView;
import com.fenrevel.player.ui.reminder.ReminderActivity;
import com.fenrevel.player.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import provider.ProviderServer;
import unnamed.AppComponent;
import unnamed.ChannelActions;
import unnamed.ChannelItemRow;
import unnamed.GuideFragment;
import unnamed.SettingsFragment;
import unnamed.SettingsGuidesKt;
import unnamed.SqlStatement;
import unnamed.TaskRunner;

/** The guide and reminder jobs, on the provider stand-in's playlist, from the launcher start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class GuideJobsTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private ProviderServer provider;

    @Before
    public void setUp() throws Exception {
        // A graph left by an earlier test holds that test's app (its database, its alarm service).
        AppComponent.instance = null;
        // With instance cleared, getDataGraph builds a new graph on this test's app.
        Jobs.app().graph = AppComponent.Companion.getDataGraph(Jobs.app());
        // The SynchronousExecutor runs work on the calling thread, and this init must come before
        // the test driver is used in refreshGuide.
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        provider = Jobs.provider();
        // Imports the playlist before any test launches the guide, so every test starts with
        // channels in the database.
        Jobs.addM3u(provider);
    }

    @After
    public void tearDown() {
        provider.stop();
        // The next test's app builds its own graph and database.
        AppComponent.instance = null;
    }

    /** Lets the main looper run, its clock moving on by a tenth of a second. */
    private static void idle() throws InterruptedException {
        // The real sleep gives background threads time, and the looper then runs 100 ms of its own
        // clock.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 100 rounds, about 5 s of real time and 10 s of looper time, then
        // returns a last check for the caller to assert.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle();
        return condition.getAsBoolean();
    }

    private static Object sql(boolean write, String sql) {
        // Passes !write and write as the two connection flags, so a read uses the first form and
        // an update the second.
        return Jobs.app().getGraph().getDb().useConnection(!write, write, db -> {
            SqlStatement statement = db.rawQuery(sql);
            try {
                // Gives the first column of the first row as text, or null when there is no row or
                // the value is SQL NULL.
                return statement.step() ? (statement.isNull(0) ? null : statement.getText(0)) : null;
            } finally {
                // Closes the statement in finally, so it is released even when step or getText
                // throws.
                statement.close();
            }
        });
    }

    private static long count(String query) {
        Object value = sql(false, query);
        // Gives -1 when the query yields no value, for example reading an id from an empty
        // reminders table; numbers come back as text and are parsed, e.g. "12" becomes 12.
        return value == null ? -1 : Long.parseLong((String) value);
    }

    /** Adds a guide address as the settings do, then lets the hourly library update run it. */
    private void refreshGuide(String path) throws Exception {
        // runBlocking lets the suspending add be called from plain Java, with c as its
        // continuation.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                SettingsGuidesKt.getGuides(Jobs.app().getGraph()).add("Provider", provider.base() + path, null, c));
        TaskRunner.schedulePeriodicUpdate(Jobs.app());
        // Takes the first work info under the unique name "library-update" that
        // schedulePeriodicUpdate enqueued.
        WorkInfo info = WorkManager.getInstance(Jobs.app()).getWorkInfosForUniqueWork("library-update").get().get(0);
        // Marking the constraints and the period delay as met makes the periodic work run at once
        // on the synchronous executor.
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setAllConstraintsMet(info.getId());
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setPeriodDelayMet(info.getId());
        // A source with lastUpdatedAt set shows that the guide import has run.
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM epg_sources WHERE lastUpdatedAt IS NOT NULL") > 0));
        // A periodic job goes back to ENQUEUED after its run, so this wait ensures the run has
        // finished before the test goes on.
        assertTrue(waitFor(() -> state(info) == WorkInfo.State.ENQUEUED));
    }

    private static WorkInfo.State state(WorkInfo info) {
        try {
            // Future.get throws checked exceptions, which are wrapped so state can be called
            // inside a BooleanSupplier lambda.
            return WorkManager.getInstance(Jobs.app()).getWorkInfoById(info.getId()).get().getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MainActivity launch() {
        return Jobs.launch().get();
    }

    /** The guide with its rows and their programmes loaded. */
    static GuideFragment guide(MainActivity activity) throws InterruptedException {
        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Waits for both the channel rows and the view model's programmes, since the grid's
        // selection depends on both.
        assertTrue(waitFor(() -> !guide.groups.isEmpty() && !guide.getViewModel().fill.isEmpty()));
        // Makes the info panel show the focused cell before any test reads it.
        guide.binding.grid.updateSelection();
        return guide;
    }

    static void press(FragmentActivity activity, int keyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    private static void longPress(FragmentActivity activity, int keyCode) throws InterruptedException {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        activity.dispatchKeyEvent(down);
        // A repeat event carrying FLAG_LONG_PRESS 600 ms after the down, followed by the up, is
        // what marks this as a long press to the key handlers.
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime() + 600, 1, KeyEvent.FLAG_LONG_PRESS));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /** The side menu on screen, laid out, or null. */
    private static View sideMenu(FragmentActivity activity) {
        // The side menu is found by its view tag anywhere in the window.
        View menu = activity.getWindow().getDecorView().findViewWithTag("iw_side_menu");
        if (menu != null) {
            RecyclerView list = menu.findViewById(R.id.list);
            // Measures and lays out the list at 800 by 2000 so its adapter binds rows that find
            // can search.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 2000);
        }
        return menu;
    }

    /** Clicks the entry with [label] of the side menu on screen. */
    static void pick(FragmentActivity activity, String label) throws InterruptedException {
        // The label doubles as the failure message, and both the menu and the entry must appear
        // within waitFor's rounds.
        assertTrue(label, waitFor(() -> sideMenu(activity) != null && find(sideMenu(activity), label) != null));
        find(sideMenu(activity), label).performClick();
        idle();
    }

    /** The clickable view around the text [label]. */
    private static View find(View view, String label) {
        // Matches by suffix, so text with something before the label still matches, and the first
        // match in depth-first order wins.
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).endsWith(label)) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            // Climbs from the text view to its nearest clickable ancestor, or to the topmost view
            // when none is clickable.
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), label);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Opens the channel menu of the focused row and picks [label]. */
    private static void channelMenu(MainActivity activity, String label) throws InterruptedException {
        // A long centre press on the focused row opens its channel menu.
        longPress(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        pick(activity, label);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void gridMovesAcrossChannelsAndTime() throws Exception {
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        GuideFragment guide = guide(activity);
        EpgGridView grid = guide.binding.grid;
        // At launch the first row is focused on the programme on air now.
        assertEquals("Midday News", text(guide.binding.infoTitle));
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, grid.getFocusRow());
        assertTrue(text(guide.binding.infoChannel).endsWith("News Two"));
        // News Two airs Talk Time until half past the hour, then Weather Watch.
        List<?> news2 = guide.getViewModel().fill.get("news2.example");
        // indexOf gives -1 when the programme is not in News Two's list, so get then throws and
        // the test fails.
        assertEquals(grid.getSelectedProgramme(), news2.get(news2.indexOf(grid.getSelectedProgramme())));
        assertTrue(grid.getSelectedProgramme().isAiringAt(System.currentTimeMillis()));
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // One more DOWN reaches row 2, and RIGHT moves to its next programme.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Tennis Today", text(guide.binding.infoTitle));
        assertEquals("Highlights from the courts.", text(guide.binding.infoDesc));
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(3, grid.getFocusRow());
        // Gives null when row 3 is not a ChannelItemRow, which fails the comparison.
        assertEquals("Kids Fun", guide.groups.get(3) instanceof ChannelItemRow ? ((ChannelItemRow) guide.groups.get(3)).key.name : null);
    }

    @Test
    public void timeMovesStopAtNowAndOnlyALongLeftGoesIntoThePast() throws Exception {
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        GuideFragment guide = guide(activity);
        EpgGridView grid = guide.binding.grid;
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Evening News", text(guide.binding.infoTitle));
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // Two RIGHT presses went forward two programmes, but two LEFT presses stop at the one on
        // air now instead of going further back.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // Stepping back from the future stops at the programme on air now.
        assertEquals("Midday News", text(guide.binding.infoTitle));
        assertTrue(grid.cursorMs <= System.currentTimeMillis());
        // A long LEFT goes past the previous half-hour slot, to earlier programmes.
        longPress(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        long now = System.currentTimeMillis();
        // For a now of 10:47, now % 1_800_000 is 17 minutes, so the bound is 10:30 minus 30
        // minutes, 10:00, and the cursor must lie before it.
        assertTrue(grid.cursorMs < now - now % 1_800_000L - 1_800_000L);
        assertTrue(grid.getSelectedProgramme().endMs <= now);
        // The long LEFT moved the cursor in the grid and did not open the groups panel, which a
        // plain LEFT at now does.
        assertEquals(View.GONE, guide.binding.groupsPanel.getVisibility());
        // From the top row UP leaves the grid.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // UP on the top row leaves the focused row at 0.
        assertEquals(0, grid.getFocusRow());
    }

    @Test
    public void groupsPanelPicksAGroup() throws Exception {
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        GuideFragment guide = guide(activity);
        // LEFT on the programme airing now opens the groups panel.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, guide.binding.groupsPanel.getVisibility());
        RecyclerView groups = guide.binding.groupsList;
        // The list is measured and laid out by hand so its rows are bound before find searches
        // them.
        groups.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 400, 1000);
        find(groups, "Sports").performClick();
        // Picking Sports narrows the grid to that group's single channel and closes the panel.
        assertTrue(waitFor(() -> guide.groups.size() == 1));
        assertEquals("Sport Live", ((ChannelItemRow) guide.groups.get(0)).key.name);
        assertEquals(View.GONE, guide.binding.groupsPanel.getVisibility());
        // MENU on a group opens the group menu.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // MENU opens the group menu only while the groups list holds focus.
        guide.binding.groupsList.requestFocus();
        idle();
        press(activity, KeyEvent.KEYCODE_MENU);
        pick(activity, activity.getString(R.string.menu_new_group));
        EditText name = (EditText) activity.getWindow().getDecorView().findViewWithTag("iw_text_prompt").findFocus();
        name.setText("Evening");
        // The editor action submits the typed name to the prompt.
        name.onEditorAction(6);
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM groups WHERE name = 'Evening' AND isCustom = 1") == 1));
    }

    /** Opens the groups panel and the menu of [group] in it. */
    static void groupMenu(MainActivity activity, GuideFragment guide, String group) throws InterruptedException {
        // LEFT is pressed only when the panel is hidden, so a panel already open stays as it is.
        if (guide.binding.groupsPanel.getVisibility() != View.VISIBLE) press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        RecyclerView groups = guide.binding.groupsList;
        assertTrue(group, waitFor(() -> {
            // Measures inside the poll because the group rows may arrive after the panel opens.
            groups.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            groups.layout(0, 0, 400, 1000);
            return find(groups, group) != null;
        }));
        find(groups, group).requestFocus();
        idle();
        press(activity, KeyEvent.KEYCODE_MENU);
    }

    private static void typeName(MainActivity activity, String name) throws InterruptedException {
        // Waits for the name prompt, since it opens after the menu pick has been handled.
        assertTrue(waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("iw_text_prompt") != null));
        EditText input = (EditText) activity.getWindow().getDecorView().findViewWithTag("iw_text_prompt").findFocus();
        input.setText(name);
        input.onEditorAction(6);
    }

    @Test
    public void groupMenuSortsLocksHidesRenamesAndDeletes() throws Exception {
        // Renaming News One to Zeta One makes name order put News Two first in the News group.
        sql(true, "UPDATE channels SET name = 'Zeta One' WHERE name = 'News One'");
        MainActivity activity = launch();
        GuideFragment guide = guide(activity);
        // Sorted by name, the News group shows News Two first.
        groupMenu(activity, guide, "News");
        pick(activity, activity.getString(R.string.menu_sorting));
        pick(activity, "Name");
        // The chosen sorting is stored on the group's row as NAME.
        assertTrue(waitFor(() -> "NAME".equals(sql(false, "SELECT sorting FROM groups WHERE name = 'News'"))));
        // Clicking the group shows its channels in the newly stored order.
        find(guide.binding.groupsList, "News").performClick();
        assertTrue(waitFor(() -> guide.groups.size() == 2 && ((ChannelItemRow) guide.groups.get(0)).key.name.equals("News Two")));
        // With no PIN set, lock and unlock need none.
        groupMenu(activity, guide, "Sports");
        pick(activity, activity.getString(R.string.menu_group_lock));
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM group_flags WHERE groupName = 'Sports' AND blocked = 1") == 1));
        // The view model must also see the lock, not just the database.
        assertTrue(waitFor(() -> guide.getViewModel().groups.getValue().stream().anyMatch(g -> g.flagRow != null && g.flagRow.locked)));
        groupMenu(activity, guide, "Sports");
        pick(activity, activity.getString(R.string.menu_group_unlock));
        // Unlocking keeps the group_flags row and sets blocked back to 0.
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM group_flags WHERE groupName = 'Sports' AND blocked = 0") == 1));
        groupMenu(activity, guide, "Kids");
        pick(activity, activity.getString(R.string.menu_group_hide));
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM group_flags WHERE groupName = 'Kids' AND hidden = 1") == 1));
        // Sports, still with its flag row after the unlock, and the hidden Kids group give two
        // groups with flags.
        assertTrue(waitFor(() -> guide.getViewModel().groups.getValue().stream().filter(g -> g.flagRow != null).count() == 2));
        // Only a user-made group can be renamed and deleted.
        groupMenu(activity, guide, "News");
        // The new group is created from the menu of an existing group.
        pick(activity, activity.getString(R.string.menu_new_group));
        typeName(activity, "Evening");
        groupMenu(activity, guide, "Evening");
        pick(activity, "Rename group");
        typeName(activity, "Late");
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM groups WHERE name = 'Late' AND isCustom = 1") == 1));
        groupMenu(activity, guide, "Late");
        pick(activity, "Delete group");
        // Deleting Late leaves no user-made groups.
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM groups WHERE isCustom = 1") == 0));
    }

    @Test
    public void channelMenuShowsProgrammeDetails() throws Exception {
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        guide(activity);
        // With nothing pressed the focused cell is the first channel's programme on air now.
        channelMenu(activity, "Programme details");
        View details = sideMenu(activity);
        assertEquals("Midday News", text(details.findViewById(R.id.title)));
        String body = text(details.findViewById(R.id.subtitle));
        // The body holds "News" and ends with the programme's description.
        assertTrue(body, body.contains("News") && body.endsWith("Live news at noon."));
    }

    /** Sets a reminder on the first channel's programme after next from the channel menu; returns its alarm. */
    private ShadowAlarmManager.ScheduledAlarm setReminder(MainActivity activity) throws Exception {
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two RIGHT presses move to Evening News, the programme the reminder is set on.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        channelMenu(activity, "Remind me");
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM reminders") == 1));
        // Setting one reminder schedules exactly one alarm.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(Jobs.app().getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    @Test
    public void remindMeArmsAnExactAlarmForTheReminder() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The gzip guide file is used here, so a compressed guide also yields programmes that
        // reminders can use.
        refreshGuide("epg.xml.gz");
        MainActivity activity = launch();
        guide(activity);
        ShadowAlarmManager.ScheduledAlarm alarm = setReminder(activity);
        long id = count("SELECT id FROM reminders");
        long remindAt = count("SELECT remindAtMs FROM reminders");
        // count reads single numeric values as well, and the reminder time is never after the
        // programme's start.
        assertTrue(remindAt <= count("SELECT programmeStartMs FROM reminders"));
        assertEquals(remindAt, alarm.getTriggerAtMs());
        // The alarm is allowed to fire while the device is idle.
        assertTrue(alarm.isAllowWhileIdle());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.fenrevel.action.REMINDER", fired.getAction());
        assertEquals(id, fired.getLongExtra("id", -1));
        // A request code built from the reminder id keeps each reminder's PendingIntent distinct;
        // reminder 3 gets 100003.
        assertEquals(100000 + id, shadowOf(alarm.operation).getRequestCode());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reminder set"));
    }

    @Test
    public void withoutExactAlarmsTheReminderGetsAOneMinuteWindow() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        guide(activity);
        ShadowAlarmManager.ScheduledAlarm alarm = setReminder(activity);
        // With exact alarms denied, the alarm gets a 60 000 ms window and the toast mentions the
        // one-minute margin.
        assertEquals(60_000L, alarm.getWindowLengthMs());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(±1 min)"));
    }

    @Test
    public void firedReminderNotifiesAndWatchPlaysTheChannel() throws Exception {
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        guide(activity);
        ShadowAlarmManager.ScheduledAlarm alarm = setReminder(activity);
        long id = count("SELECT id FROM reminders");
        // Builds the reference in SQL as playlist id, colon and channel key, the same "1:101" form
        // used below.
        String ref = sql(false, "SELECT playlistId || ':' || channelKey FROM reminders").toString();
        // Sending the PendingIntent fires the reminder the way the alarm would.
        alarm.operation.send();
        NotificationManager notifications = Jobs.app().getSystemService(NotificationManager.class);
        // The notification id is 50000 plus the reminder id.
        assertTrue(waitFor(() -> shadowOf(notifications).getNotification((int) (50000 + id)) != null));
        Notification notification = shadowOf(notifications).getNotification((int) (50000 + id));
        assertEquals("reminders", notification.getChannelId());
        assertEquals("Evening News", shadowOf(notification).getContentTitle());
        // Firing the reminder also starts ReminderActivity with the channel reference.
        Intent shown = shadowOf(Jobs.app()).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(ref, shown.getStringExtra("ref"));
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, shown).setup().get();
        // Watch hands the reference to the main activity, finishes the screen and cancels the
        // notification.
        find(reminder.getWindow().getDecorView(), reminder.getString(R.string.reminder_watch)).performClick();
        Intent watch = shadowOf(reminder).getNextStartedActivity();
        assertEquals(ref, watch.getStringExtra(MainActivity.EXTRA_PLAY_REF));
        assertTrue(reminder.isFinishing());
        assertNull(shadowOf(notifications).getNotification((int) (50000 + id)));
    }

    @Test
    public void reminderScreenDismissesAndTimesOut() throws Exception {
        // The intent is built by hand with a timeout of 20 and auto-watch turned on.
        Intent intent = new Intent(Jobs.app(), ReminderActivity.class).putExtra("title", "Business Hour")
                .putExtra("ref", "1:101").putExtra("timeout", 20).putExtra("auto_watch", true).putExtra("notification_id", 50001);
        NotificationManager notifications = Jobs.app().getSystemService(NotificationManager.class);
        // Posts a notification under the id the screen is given, so its removal can be checked.
        notifications.notify(50001, new Notification());
        ReminderActivity dismissed = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        find(dismissed.getWindow().getDecorView(), dismissed.getString(R.string.reminder_dismiss)).performClick();
        assertTrue(dismissed.isFinishing());
        assertNull(shadowOf(notifications).getNotification(50001));
        // Dismiss starts nothing.
        assertNull(shadowOf(dismissed).getNextStartedActivity());
        // A second screen from the same intent is left alone to time out.
        ReminderActivity timed = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        // After 19 seconds of looper time the screen is still open, and the 20th second makes it
        // start the channel and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(timed.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1:101", shadowOf(timed).getNextStartedActivity().getStringExtra(MainActivity.EXTRA_PLAY_REF));
        assertTrue(timed.isFinishing());
    }

    @Test
    public void cancelReminderDropsTheAlarmAndTheRow() throws Exception {
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        GuideFragment guide = guide(activity);
        setReminder(activity);
        // The channel menu offers no "cancel_reminder" entry here: the action runs as the menu runs its picks.
        java.lang.reflect.Field menus = MainActivity.class.getDeclaredField("menus");
        menus.setAccessible(true);
        ChannelActions actions = (ChannelActions) menus.get(activity);
        EpgGridView grid = guide.binding.grid;
        // handleAction suspends, so it is launched in the activity's lifecycle scope with the
        // first row, its selected programme, the rows and index 0.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> actions.handleAction("cancel_reminder", (ChannelItemRow) guide.groups.get(0),
                        grid.getSelectedProgramme(), guide.groups, 0, c));
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM reminders") == 0));
        // Cancelling removes both the reminder row and its alarm.
        assertTrue(shadowOf(Jobs.app().getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void bootAndAnAppUpdateReArmTheReminders() throws Exception {
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        guide(activity);
        ShadowAlarmManager.ScheduledAlarm alarm = setReminder(activity);
        AlarmManager alarms = Jobs.app().getSystemService(AlarmManager.class);
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            // The alarm is cancelled before each broadcast, so a new one proves that the broadcast
            // re-armed it.
            alarms.cancel(alarm.operation);
            assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
            // setPackage limits the broadcast to this app's receivers.
            Jobs.app().sendBroadcast(new Intent(action).setPackage(Jobs.app().getPackageName()));
            assertTrue(action, waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 1));
            // The re-armed alarm keeps the trigger time the reminder was first given.
            assertEquals(alarm.getTriggerAtMs(), shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs());
        }
    }

    @Test
    public void aRestoredBackupReArmsItsReminders() throws Exception {
        refreshGuide("epg.xml");
        MainActivity activity = launch();
        guide(activity);
        ShadowAlarmManager.ScheduledAlarm alarm = setReminder(activity);
        // The export takes the next activity started for a result as its file picker.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) idle();
        java.io.File backup = BackupJobsTest.export(null);
        AlarmManager alarms = Jobs.app().getSystemService(AlarmManager.class);
        // Cancelling the alarm and deleting the rows leaves the restore as the only source of the
        // reminder.
        alarms.cancel(alarm.operation);
        sql(true, "DELETE FROM reminders");
        String restored = BackupJobsTest.restore(backup, null);
        assertTrue(restored, restored.startsWith("Restored"));
        assertTrue(waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 1));
        assertEquals(alarm.getTriggerAtMs(), shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs());
        assertEquals(1, count("SELECT COUNT(*) FROM reminders"));
    }

    @Test
    public void headerShowsTheClockAndPageKeysMoveAPageOfRows() throws Exception {
        MainActivity activity = launch();
        GuideFragment guide = guide(activity);
        // Shown, the clock gives itself the time, and the grid's header follows it.
        guide.binding.clock.onVisibilityAggregated(true);
        String clock = text(guide.binding.clock);
        assertFalse(clock.isEmpty());
        // The header label holds the clock text between ", " and "  ·  ".
        assertTrue(guide.binding.grid.getHeaderLabel(), guide.binding.grid.getHeaderLabel().contains(", " + clock + "  ·  "));
        press(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        // From row 0 PAGE_DOWN lands on row 3, the last of the four rows.
        assertEquals(3, guide.binding.grid.getFocusRow());
        assertEquals(4, guide.groups.size());
        press(activity, KeyEvent.KEYCODE_PAGE_UP);
        assertEquals(0, guide.binding.grid.getFocusRow());
    }

    @Test
    public void guideRefreshImportsProgrammesAndMatchesChannels() throws Exception {
        // Tvg ids are matched trimmed and in any case; a channel without one by its unique name.
        sql(true, "UPDATE channels SET tvgId = ' NEWS1.example ' WHERE name = 'News One'");
        // With no tvg id, Sport Live is matched by its name.
        sql(true, "UPDATE channels SET tvgId = NULL WHERE name = 'Sport Live'");
        // With no ids and an unknown name, this channel is left without a match.
        sql(true, "UPDATE channels SET tvgId = NULL, tvgName = NULL, name = 'Nowhere' WHERE name = 'Kids Fun'");
        refreshGuide("epg.xml.gz");
        // The import yields 12 programmes across 4 guide channels.
        assertEquals(12, count("SELECT COUNT(*) FROM programmes"));
        assertEquals(4, count("SELECT COUNT(*) FROM epg_channels"));
        assertEquals("news1.example", sql(false, "SELECT epgId FROM channels WHERE name = 'News One'"));
        assertEquals("sport.example", sql(false, "SELECT epgId FROM channels WHERE name = 'Sport Live'"));
        assertNull(sql(false, "SELECT epgId FROM channels WHERE name = 'Nowhere'"));
    }

    private SettingsFragment settings(String screen) throws InterruptedException {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Jobs.app(), SettingsActivity.class).putExtra("screen", screen)).setup().get();
        idle();
        // The settings screen is the first fragment of the activity.
        return (SettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void settingsAddAGuideUrlEditItAndClearTheGuide() throws Exception {
        SettingsFragment epg = settings("epg");
        // Adding a source opens a text prompt for its address.
        epg.preferences.get("epgAddSource").performClick();
        View prompt = epg.requireActivity().getWindow().getDecorView().findViewWithTag("iw_text_prompt");
        EditText input = (EditText) prompt.findFocus();
        input.setText(provider.base() + "xmltv.php?username=demo&password=secret");
        input.onEditorAction(6);
        // The import records 4 channels and 12 programmes on the source.
        assertTrue(waitFor(() -> count("SELECT lastChannelCount FROM epg_sources") == 4));
        assertEquals(12, count("SELECT lastProgrammeCount FROM epg_sources"));
        assertEquals(12, count("SELECT COUNT(*) FROM programmes"));
        long id = count("SELECT id FROM epg_sources");
        // Each source gets a preference keyed epg_source_ followed by its id.
        assertTrue(waitFor(() -> epg.preferences.get("epg_source_" + id) != null));
        epg.preferences.get("epg_source_" + id).performClick();
        idle();
        List<androidx.fragment.app.Fragment> shown = epg.getParentFragmentManager().getFragments();
        // The opened source screen is the last fragment in the list.
        SettingsFragment source = (SettingsFragment) shown.get(shown.size() - 1);
        assertEquals("epg_source", source.screen);
        assertTrue(waitFor(() -> source.preferences.get("enabled") != null));
        // Turning off the enabled switch stores 0 on the source.
        source.preferences.get("enabled").performClick();
        assertTrue(waitFor(() -> count("SELECT enabled FROM epg_sources") == 0));
        SettingsFragment again = settings("epg");
        again.preferences.get("epgClear").performClick();
        // Clearing asks for a confirmation, picked by its label.
        pick(again.requireActivity(), "Clear");
        assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM programmes") == 0));
        // Clearing removes the programmes but keeps the source.
        assertEquals(1, count("SELECT COUNT(*) FROM epg_sources"));
    }
}
