/*
 * Tests recordings end to end under Robolectric. Each test imports the provider's M3U and launches
 * MainActivity on the guide. It then records, schedules or lists recordings through the channel
 * menu, the player menu, the nav rail and the settings screens. Each recording runs as unique
 * WorkManager work named recording-<id>. runRecording marks its constraints met and idles until it
 * ends, while alarms are read through the shadow AlarmManager. Results are read back from the
 * app's recordings table and from the Recordings folder under the app's external Movies directory.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.nav.NavRail;
import com.fenrevel.player.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import provider.ProviderServer;
import unnamed.AppComponent;
import unnamed.BackgroundUpdateJob;
import unnamed.ChannelItemRow;
import unnamed.ChannelScreen;
import unnamed.Destination;
import unnamed.GuideFragment;
import unnamed.HeaderItem;
import unnamed.MainActivityAction;
import unnamed.PlayerMenuItem;
import unnamed.PlaylistType;
import unnamed.Programme;
import unnamed.SettingsFragment;

/** Recording jobs, started in the launched app on a playlist imported from the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RecordingJobsTest {
    /**
     * Set by setUp for each test. activity is reassigned when a test launches the app again, and
     * controller when it relaunches through the controller.
     */
    private ProviderServer provider;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Context context;

    /** The data graph is one per process: each test's app gets its own, on its own database. */
    @BeforeClass
    public static void freshGraph() {
        AppComponent.instance = null;
    }

    @Before
    public void setUp() throws Exception {
        context = Jobs.app();
        // WorkManager as its startup initializer would give it, on the test helpers' executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The device's storage has room: 400 MB free where recordings go.
        ShadowStatFs.registerStats(folder(), 100_000, 100_000, 100_000);
        // The provider starts for each test and stops in tearDown. Its M3U is imported before
        // launch, so the guide opens with its channels as rows.
        provider = Jobs.provider();
        Jobs.addM3u(provider);
        // Launching after the import means the guide fragment is the content, and guideRows can
        // read its rows.
        controller = Jobs.launch();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Clears the graph after each test too, so the next test's app builds its own graph on a
        // new database.
        provider.stop();
        freshGraph();
    }

    @Test
    public void recordNowFromTheChannelMenuWritesTheTsFile() throws Exception {
        // With no padding after, the recording stops at the programme's end, a few seconds from
        // now, and the work ends within the test.
        choose("recording", "recordingPaddingAfterMin", "0 min");
        List<ChannelItemRow> rows = guideRows();
        long now = System.currentTimeMillis();
        // A programme that began a minute ago and ends in 3 s (3,000 ms), shown on the first guide
        // row.
        Programme onNow = new Programme(0, "news1.example", now - 60_000, now + 3_000, "Midday News", null, null, null, null, null);
        activity.showChannelMenu(rows.get(0), onNow, rows, 0);
        Jobs.idle();
        pick(activity, "Record");
        WorkInfo work = runRecording(1);
        // The row's error column is the assertion message, so a failure shows why the work failed.
        assertEquals(recording(1, "error"), WorkInfo.State.SUCCEEDED, work.getState());
        assertEquals("COMPLETED", recording(1, "state"));
        // The expected name is channel, title and start time in "yyyy-MM-dd HHmm". The start is
        // read from the row's startMs, so the name matches however long setup took.
        String name = "News One - Midday News " + new SimpleDateFormat("yyyy-MM-dd HHmm", Locale.US).format(new Date(Long.parseLong(recording(1, "startMs")))) + ".ts";
        File file = new File(folder(), name);
        // Longer than one 188-byte MPEG-TS packet, and equal to the byte count stored on the row.
        assertTrue(file.getPath(), file.length() > 188);
        assertEquals(file.length(), Long.parseLong(recording(1, "bytesWritten")));
        // It ran in the foreground, with its notification on the recordings channel.
        Intent foreground = shadowOf(Jobs.app()).getNextStartedService();
        // Read from the foreground service started for the recording work. Its extras carry the
        // notification id and the notification.
        assertEquals(41_001, foreground.getIntExtra("KEY_NOTIFICATION_ID", 0));
        assertEquals("recordings", ((android.app.Notification) foreground.getParcelableExtra("KEY_NOTIFICATION")).getChannelId());
    }

    @Test
    public void recordKeyAndPlayerMenuRecordTheProgrammeOnNow() throws Exception {
        // The provider's guide, added and loaded as the guide settings do: News One shows "Midday News" now.
        AppComponent graph = Jobs.app().getGraph();
        // Adds the provider's epg.xml as a guide source. The returned source id is then passed to
        // awaitResult, which runs to completion inside runBlocking.
        Object source = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new unnamed.GuideSources(graph.getDb()).add("Demo", provider.base() + "epg.xml", null, c));
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> graph.getDatabase().awaitResult((Long) source, c));
        // Kept so its channel can be played after the relaunch.
        ChannelItemRow row = guideRows().get(0);
        // The app started again, on the guide that was added.
        controller.pause().stop().destroy();
        controller = Jobs.launch();
        activity = controller.get();
        // Waits until the grid has focus and a selected programme, because the RECORD key acts on
        // that programme.
        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(Jobs.waitFor(() -> guide.binding.grid.hasFocus() && guide.binding.grid.selectedProgramme != null));
        // In the guide, RECORD on the focused row opens its channel menu, whose "Record" records.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_RECORD));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_RECORD));
        pick(activity, "Record");
        // The guide path makes recording 1; the player path below makes recording 2.
        assertTrue(Jobs.waitFor(() -> recording(1, "title") != null));
        assertEquals("Midday News", recording(1, "title"));
        // In the player, the menu's record (the RECORD action) opens the same menu on the programme on now.
        controller.newIntent(new Intent(activity, MainActivity.class)
                .putExtra(MainActivity.EXTRA_PLAY_REF, row.key.playlistId + ":" + row.key.sourceKey));
        // Waits until the player holds a channel entry with a position, so the overlay menu has a
        // programme on now to record.
        assertTrue(Jobs.waitFor(() -> activity.getPlayerViewModel().stateFlowPublic.getValue() != null
                && ((unnamed.ChannelEntry2) activity.getPlayerViewModel().stateFlowPublic.getValue()).position != null));
        // Only the overlay item keyed "record" is invoked, through MainActivityAction. It opens
        // the same channel menu, whose "Record" makes recording 2.
        for (PlayerMenuItem item : activity.buildOverlayMenu()) {
            if (item.key.equals("record")) new MainActivityAction(activity, (byte) 2).invoke(item);
        }
        pick(activity, "Record");
        assertTrue(Jobs.waitFor(() -> recording(2, "title") != null));
        // The second recording is on the kept row's channel.
        assertEquals("News One", recording(2, "channelName"));
    }

    @Test
    public void recordingFolderIsChosenFromThePickerAndCleared() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("screen", "recording")).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Jobs.waitFor(() -> fragment.preferences.get("recordingFolder") != null);
        // Clicking the folder row starts the system tree picker for a result.
        fragment.preferences.get("recordingFolder").performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        android.net.Uri tree = android.net.Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ATV");
        // Returns a tree URI as the picker's result. The summary then shows its decoded document
        // id, "primary:TV", and one persisted permission is held.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        // The clear row appears once a folder is set. Clicking it removes the row and releases the
        // persisted permission.
        assertTrue(Jobs.waitFor(() -> fragment.preferences.get("recordingFolderClear") != null));
        assertEquals("primary:TV", String.valueOf(fragment.preferences.get("recordingFolder").getSummary()));
        assertEquals(1, context.getContentResolver().getPersistedUriPermissions().size());
        fragment.preferences.get("recordingFolderClear").performClick();
        assertTrue(Jobs.waitFor(() -> fragment.preferences.get("recordingFolderClear") == null));
        assertEquals(0, context.getContentResolver().getPersistedUriPermissions().size());
    }

    @Test
    public void aStreamEndingEarlyIsReconnectedSixTimes() throws Exception {
        // One full copy of the channel's stream, whose length is the unit of the byte count
        // checked below.
        byte[] stream;
        try (java.io.InputStream in = new java.net.URL(provider.base() + "live/demo/secret/101.ts").openStream()) {
            stream = in.readAllBytes();
        }
        List<ChannelItemRow> rows = guideRows();
        long now = System.currentTimeMillis();
        // The programme lasts two more minutes, so the stream ends long before the recording's end
        // and the recorder has to reconnect.
        Programme onNow = new Programme(0, "news1.example", now - 60_000, now + 120_000, "Midday News", null, null, null, null, null);
        activity.showChannelMenu(rows.get(0), onNow, rows, 0);
        pick(activity, "Record");
        assertEquals(WorkInfo.State.SUCCEEDED, runRecording(1).getState());
        // The written bytes equal exactly six copies of the stream.
        assertEquals(6L * stream.length, Long.parseLong(recording(1, "bytesWritten")));
    }

    @Test
    public void underTheFreeSpaceFloorTheRecordingFailsAndLeavesNoFile() throws Exception {
        // Registers 1,000 free and available blocks, a hundredth of setUp's 100,000, which is
        // below the app's free-space floor.
        ShadowStatFs.registerStats(folder(), 100_000, 1_000, 1_000);
        recordNow(rows -> rows.get(0));
        assertEquals(WorkInfo.State.FAILED, runRecording(1).getState());
        assertEquals("FAILED", recording(1, "state"));
        assertEquals("Not enough free storage", recording(1, "error"));
        assertEquals(0, folder().list().length);
    }

    @Test
    public void aStreamThatIsNeitherTsNorMp4Fails() throws Exception {
        // A playlist whose channel streams a picture, not video.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // The single entry points at a PNG on the provider, so the recorder receives neither TS
        // nor MP4 data.
        byte[] m3u = ("#EXTM3U\n#EXTINF:-1 tvg-id=\"x\",Picture\n" + provider.base() + "logo/1.png\n").getBytes();
        // The "/" context matches every path, so the request for /pictures.m3u gets the playlist.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, m3u.length);
            exchange.getResponseBody().write(m3u);
            exchange.close();
        });
        server.start();
        try {
            // The server was bound to port 0, so the playlist URL reads the port that was actually
            // assigned from the server's address.
            long picture = Jobs.addPlaylist(PlaylistType.M3U, "http://127.0.0.1:" + server.getAddress().getPort() + "/pictures.m3u");
            // Launches again, so the guide includes the new playlist's channel.
            activity = Jobs.launch().get();
            ChannelItemRow channel = null;
            // Keeps the last row of the new playlist; with a single entry in it, that is its only
            // channel.
            for (ChannelItemRow row : guideRows()) if (row.key.playlistId == picture) channel = row;
            long now = System.currentTimeMillis();
            Programme onNow = new Programme(0, "x", now - 60_000, now + 3_000, "Still", null, null, null, null, null);
            activity.showChannelMenu(channel, onNow, List.of(channel), 0);
            pick(activity, "Record");
            assertEquals(WorkInfo.State.FAILED, runRecording(1).getState());
            assertEquals("The stream produced no playable data", recording(1, "error"));
        } finally {
            // Stops the extra server at once, whether or not an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void hlsChannelIsRecordedSegmentBySegment() throws Exception {
        // A second playlist from the provider, with output=m3u8 in its URL.
        long hls = Jobs.addPlaylist(PlaylistType.M3U, provider.base() + "get.php?username=demo&password=secret&output=m3u8");
        activity = Jobs.launch().get();
        ChannelItemRow channel = null;
        // The null check keeps the first row of that playlist, not the last.
        for (ChannelItemRow row : guideRows()) if (row.key.playlistId == hls && channel == null) channel = row;
        long now = System.currentTimeMillis();
        Programme onNow = new Programme(0, "news1.example", now - 60_000, now + 5_000, "Midday News", null, null, null, null, null);
        activity.showChannelMenu(channel, onNow, List.of(channel), 0);
        pick(activity, "Record");
        assertEquals(WorkInfo.State.SUCCEEDED, runRecording(1).getState());
        // outputUri is a file URI here, so its path opens the file directly.
        File file = new File(android.net.Uri.parse(recording(1, "outputUri")).getPath());
        byte[] head = java.nio.file.Files.readAllBytes(file.toPath());
        // 0x47 is the MPEG-TS sync byte. Finding it at offset 0 and again 188 bytes on shows the
        // file begins with whole TS packets.
        assertEquals(0x47, head[0]);
        assertEquals(0x47, head[188]);
    }

    @Test
    public void scheduleFromTheChannelMenuArmsTheRecordAlarmWithPadding() throws Exception {
        // Lets the shadow AlarmManager accept exact alarms for this test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        choose("recording", "recordingPaddingBeforeMin", "2 min");
        List<ChannelItemRow> rows = guideRows();
        // Starts in ten minutes (600,000 ms) and lasts thirty (1,800,000 ms).
        long start = System.currentTimeMillis() + 600_000;
        Programme later = new Programme(0, "news1.example", start, start + 1_800_000, "Business Hour", null, null, null, null, null);
        activity.showChannelMenu(rows.get(0), later, rows, 0);
        pick(activity, "Record");
        assertEquals(activity.getString(R.string.rec_scheduled_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("SCHEDULED", recording(1, "state"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The trigger is the start less the 2 min padding: start − 120,000 ms.
        assertEquals(start - 120_000, alarm.getTriggerAtMs());
        // The same time on another channel overlaps it.
        activity.showChannelMenu(rows.get(1), later, rows, 1);
        pick(activity, "Record");
        assertEquals(activity.getString(R.string.rec_conflict), ShadowToast.getTextOfLatestToast());
        // The alarm reaches AlarmReceiver, which starts the recording.
        alarm.operation.send();
        Jobs.idle();
        // The recording started by the alarm runs to completion once runRecording meets its
        // constraints.
        assertEquals(WorkInfo.State.SUCCEEDED, runRecording(1).getState());
        assertEquals("COMPLETED", recording(1, "state"));
    }

    @Test
    public void customRecordingStartsNowForTheChosenLength() throws Exception {
        List<ChannelItemRow> rows = guideRows();
        // No programme is passed. The third row's channel, Sport Live, is used, and the custom
        // menu sets the length.
        activity.showChannelMenu(rows.get(2), null, rows, 2);
        pick(activity, "Custom recording\u2026");
        pick(activity, "Start now");
        pick(activity, "15 min");
        // The row appears once the last menu choice has been saved.
        assertTrue(Jobs.waitFor(() -> recording(1, "endMs") != null));
        // The app's clock is Robolectric's, so the length is read against the row's own start.
        assertEquals(900_000, Long.parseLong(recording(1, "endMs")) - Long.parseLong(recording(1, "startMs")), 5_000);
        assertEquals("Sport Live", recording(1, "channelName"));
        assertEquals(WorkInfo.State.SUCCEEDED, runRecording(1).getState());
    }

    @Test
    public void watchLaterIsListedOnTheRecordingsScreen() throws Exception {
        List<ChannelItemRow> rows = guideRows();
        long start = System.currentTimeMillis() + 600_000;
        Programme later = new Programme(0, "news1.example", start, start + 1_800_000, "Business Hour", null, null, null, null, null);
        activity.showChannelMenu(rows.get(0), later, rows, 0);
        pick(activity, "Watch later");
        ChannelScreen screen = openRecordings();
        // Two items: the "Watch later" header and its one entry.
        assertTrue(Jobs.waitFor(() -> screen.items.size() == 2));
        assertEquals("Watch later", ((HeaderItem) screen.items.get(0)).text);
    }

    @Test
    public void recordingsScreenListsSectionsAndItsMenuCancelsAndDeletes() throws Exception {
        // Recording 1 records now and completes; recording 2 is scheduled ten minutes ahead on the
        // second row.
        recordNow(rows -> rows.get(0));
        runRecording(1);
        scheduleLater(1);
        ChannelScreen screen = openRecordings();
        // Four items: the Scheduled header, recording 2, the Completed header, then recording 1.
        assertTrue(Jobs.waitFor(() -> screen.items.size() == 4));
        assertEquals(activity.getString(R.string.rec_scheduled), ((HeaderItem) screen.items.get(0)).text);
        assertEquals(activity.getString(R.string.rec_completed), ((HeaderItem) screen.items.get(2)).text);
        File file = new File(android.net.Uri.parse(recording(1, "outputUri")).getPath());
        assertTrue(file.exists());
        // Position 1 is the scheduled recording, and its menu offers cancel.
        openItem(screen, 1);
        pick(activity, activity.getString(R.string.rec_cancel));
        assertTrue(Jobs.waitFor(() -> "CANCELLED".equals(recording(2, "state"))));
        // The completed recording is the row under its header, wherever the cancelled one went.
        int completed = 0;
        while (!(screen.items.get(completed) instanceof HeaderItem
                && activity.getString(R.string.rec_completed).equals(((HeaderItem) screen.items.get(completed)).text))) completed++;
        openItem(screen, completed + 1);
        pick(activity, activity.getString(R.string.rec_delete));
        // Delete removes the row from the table, so the lookup returns null. It also removes the
        // file.
        assertTrue(Jobs.waitFor(() -> recording(1, "state") == null));
        assertFalse(file.exists());
    }

    @Test
    public void aDailyRecordingIsScheduledAgainAfterItEnds() throws Exception {
        // Position 1 below is this recording, under its section header.
        scheduleLater(0);
        ChannelScreen screen = openRecordings();
        assertTrue(Jobs.waitFor(() -> screen.items.size() == 2));
        openItem(screen, 1);
        pick(activity, "Repeat");
        assertTrue(Jobs.waitFor(() -> "DAILY".equals(recording(1, "repeat"))));
        // Fires the alarm by hand, so the recording runs now rather than in ten minutes. Once it
        // ends, the daily repeat creates recording 2.
        shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        Jobs.idle();
        runRecording(1);
        assertEquals("SCHEDULED", recording(2, "state"));
        assertEquals("DAILY", recording(2, "repeat"));
        // The next run starts exactly one day (86,400,000 ms) after the first.
        assertEquals(Long.parseLong(recording(1, "startMs")) + 86_400_000L, Long.parseLong(recording(2, "startMs")));
    }

    @Test
    public void restartClosesStaleRecordingsAndRearmsFutureOnes() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The first recording's work never runs before its end; the second waits for its alarm.
        recordNow(rows -> rows.get(0));
        scheduleLater(1);
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // Cancels the armed alarm, so an alarm found after startup must have been armed again by
        // the startup job.
        alarms.cancel(shadowOf(alarms).getNextScheduledAlarm().operation);
        // Real time passes beyond recording 1's end, 3 s after it was made, so the startup job
        // finds it stale.
        Thread.sleep(3_500);
        // Runs the job to completion inside runBlocking, on the test thread.
        BackgroundUpdateJob startup = new BackgroundUpdateJob(Jobs.app(), (byte) 0);
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) -> startup.invoke(scope, c));
        assertEquals("FAILED", recording(1, "state"));
        assertEquals("Interrupted by a restart", recording(1, "error"));
        // The re-armed alarm fires at recording 2's start.
        assertEquals(Long.parseLong(recording(2, "startMs")), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
    }

    /** Records the programme on now from the channel menu of the chosen guide row. */
    private void recordNow(java.util.function.Function<List<ChannelItemRow>, ChannelItemRow> choice) throws InterruptedException {
        List<ChannelItemRow> rows = guideRows();
        long now = System.currentTimeMillis();
        Programme onNow = new Programme(0, "news1.example", now - 60_000, now + 3_000, "Midday News", null, null, null, null, null);
        // The menu is given all rows and index 0, whichever row was chosen.
        activity.showChannelMenu(choice.apply(rows), onNow, rows, 0);
        pick(activity, "Record");
    }

    /** Schedules the programme in ten minutes on the guide row from the channel menu. */
    private void scheduleLater(int row) throws InterruptedException {
        List<ChannelItemRow> rows = guideRows();
        long start = System.currentTimeMillis() + 600_000;
        Programme later = new Programme(0, "news1.example", start, start + 1_800_000, "Business Hour", null, null, null, null, null);
        // The programme is in the future, so "Record" schedules rather than records.
        activity.showChannelMenu(rows.get(row), later, rows, row);
        pick(activity, "Record");
    }

    /** Clicks the row at the position on the recordings screen, which opens its menu. */
    private void openItem(ChannelScreen screen, int position) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the window at 1920×1080, so the list binds its view holders.
        // Without a layout, findViewHolderForAdapterPosition can return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        screen.list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Jobs.idle();
    }

    private ChannelScreen openRecordings() throws InterruptedException {
        NavRail rail = activity.findViewById(R.id.nav_rail);
        // Clicking the rail row replaces the content fragment with the recordings screen, read
        // back below.
        rail.rows.get(Destination.RECORDINGS).performClick();
        Jobs.idle();
        return (ChannelScreen) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private File folder() {
        // setUp registers this folder's free space with ShadowStatFs.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Recordings");
    }

    /** Meets the recording work's constraints and waits for it to end. */
    private WorkInfo runRecording(long id) throws Exception {
        WorkManager work = WorkManager.getInstance(context);
        String name = "recording-" + id;
        // The work exists only once the app has enqueued it, so its name is polled first.
        assertTrue(Jobs.waitFor(() -> !infos(work, name).isEmpty()));
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(infos(work, name).get(0).getId());
        // Idles up to 600 times, stopping once the work reaches a finished state. The latest
        // WorkInfo is returned either way.
        for (int i = 0; i < 600 && !infos(work, name).get(0).getState().isFinished(); i++) Jobs.idle();
        return infos(work, name).get(0);
    }

    private static List<WorkInfo> infos(WorkManager work, String name) {
        // Rethrows the future's checked exceptions unchecked, so callers can use this inside
        // waitFor conditions.
        try {
            return work.getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One column of a recordings row, as the app stored it. */
    private String recording(long id, String column) {
        // Opens the app's fenrevel.db directly and reads the column as text, or null when no row
        // has the id. The column name is inserted into the SQL text, while the id is bound as a
        // parameter.
        try (android.database.sqlite.SQLiteDatabase db = Jobs.app().openOrCreateDatabase("fenrevel.db", 0, null);
             Cursor c = db.rawQuery("SELECT " + column + " FROM recordings WHERE id = ?", new String[] {String.valueOf(id)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Opens a settings screen as the settings list does, clicks the row and picks the choice. */
    private static void choose(String screen, String key, String choice) throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("screen", screen)).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The screen fills its preferences after setup returns, so this waits for the row before
        // clicking it.
        Jobs.waitFor(() -> fragment.preferences.get(key) != null);
        Preference row = fragment.preferences.get(key);
        row.performClick();
        Jobs.idle();
        // A null choice only clicks the row.
        if (choice != null) pick(settings, choice);
        // The screen shows the choice once the settings store has it.
        Jobs.waitFor(() -> choice == null || choice.equals(String.valueOf(fragment.preferences.get(key).getSummary())));
    }

    /** Picks the entry with the text from the side menu on screen. */
    private static void pick(Activity activity, String text) throws InterruptedException {
        Jobs.idle();
        // The side menu is found by tag on the decor view; the test fails if none is shown.
        View menu = activity.getWindow().getDecorView().findViewWithTag("iw_side_menu");
        assertNotNull(menu);
        View root = activity.getWindow().getDecorView();
        // Lays out the window, so the menu's list has its entries as child views to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        View entry = find(menu.findViewById(R.id.list), text);
        assertNotNull(text + " in " + texts(menu), entry);
        while (!entry.isClickable()) entry = (View) entry.getParent();
        entry.performClick();
        Jobs.idle();
    }

    private static String texts(View view) {
        // Joins the text of every TextView under the view, each followed by '|', for the failure
        // message when an entry is missing.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        return b.toString();
    }

    private static View find(View view, String text) {
        // A checked entry reads "✓ " before its text.
        if (view instanceof TextView && ((TextView) view).getText().toString().replace("\u2713 ", "").equals(text)) return view;
        // Searches depth-first and returns the first match in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<ChannelItemRow> guideRows() throws InterruptedException {
        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Waits for the guide's view model to publish its rows. The content fragment must be the
        // guide, or the cast above fails.
        Jobs.waitFor(() -> guide.getViewModel().rows.getValue() != null);
        return guide.getViewModel().rows.getValue();
    }
}
