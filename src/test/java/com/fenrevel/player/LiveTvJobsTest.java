/*
 * Robolectric tests that drive MainActivity the way a TV remote would. The screen is landscape at
 * 960x540 dp, and the data is an M3U playlist and an epg.xml guide served by a local provider
 * server. setUp imports both, sets a default user agent, launches from the launcher intent and
 * waits for the guide grid to take focus. Each test sends key events through key and press, clicks
 * side-menu or player-menu entries through pick and menu, and then checks the player view model's
 * state, the ExoPlayer media item or database rows. Almost every check polls with Jobs.waitFor,
 * because imports, zaps and database writes finish asynchronously. tearDown stops the server,
 * blanks the settings and history that tests write, and deletes the database file, so each test
 * begins from the same data.
 */
package com.fenrevel.player;

import static com.fenrevel.player.Jobs.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.player.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.AppSettings;
import unnamed.ChannelEntry2;
import unnamed.ChannelItemRow;
import unnamed.GuideFragment;
import unnamed.KeyAction;
import unnamed.MenuAdapter;
import unnamed.MenuItem2;
import unnamed.PlayerMenuItem;
import unnamed.RemoteKey;
import unnamed.SortOrder;

/** Live TV and playback jobs, started from the launcher on the provider's M3U playlist. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveTvJobsTest {
    /**
     * A new server on a free port is started for every test; base() gives the prefix of every
     * stream and guide URL the app imports.
     */
    private ProviderServer provider;
    /**
     * Kept so tests can drive the lifecycle (pause, stop, restart) and deliver new intents to the
     * running activity.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The fragment in R.id.content right after launch; its groups list is what rows() reads.
     */
    private GuideFragment guide;

    /**
     * The order matters: the playlist and guide must be in the database before launch, so the
     * first guide screen already shows channels with programmes.
     */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, so tests never collide on a fixed one.
        provider = Jobs.provider();
        Jobs.addM3u(provider);
        // The provider's guide, added and downloaded as the guide settings do.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> unnamed.SettingsGuidesKt.getGuides(Jobs.app().getGraph())
                .add("Guide", provider.base() + "epg.xml", null, c));
        // runBlocking returns only after refreshAll does, so the refresh is over before the
        // activity starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getDatabaseHolder().refreshAll(c));
        // okOnAGuideRowPlaysTheChannelFullScreen expects exactly this string on the playback
        // request.
        setting("defaultUserAgent", "FenreVelTest/1.0");
        controller = Jobs.launch();
        activity = controller.get();
        // The cast throws if the launcher shows any other fragment first, which fails setUp early.
        guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // More than three rows guarantees rows 0 to 3 exist, which typedDigits needs for channel
        // 4. Focus on the grid is needed because the DPAD presses in the tests are handled there.
        assertTrue(Jobs.waitFor(() -> guide.groups.size() > 3 && guide.binding.grid.hasFocus()));
    }

    @After
    public void tearDown() throws Exception {
        // Stopped first so the port is freed even if a later teardown step throws.
        provider.stop();
        // The last channel a test left is not resumed by the next test's start.
        setting("lastChannelRef", "");
        // Nor are a button a test remapped and the play history it wrote (the open database outlives its file).
        setting("keymapPlayer", "");
        // Clears the rows that watching and historyListsTheChannelsWatchedNewestFirst insert;
        // otherwise the next test's history list would start non-empty.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getDb().historyDao().deleteAllHistory(c));
        // The database file outlives the test's app here; the next test starts on a new install.
        Jobs.app().deleteDatabase("fenrevel.db");
    }

    /**
     * Sends one key press and then idles, so handlers posted by the activity run before the caller
     * checks anything.
     */
    private void key(int keyCode, boolean longPress) throws InterruptedException {
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0);
        // A long press needs a first ACTION_DOWN before the repeat; a short press sends only the
        // single down below.
        if (longPress) activity.dispatchKeyEvent(down);
        // changeTimeRepeat gives the copy an event time of 500 and a repeat count of 1, and
        // FLAG_LONG_PRESS marks it. After the first down, the activity sees it as the key held
        // long.
        activity.dispatchKeyEvent(longPress ? KeyEvent.changeFlags(KeyEvent.changeTimeRepeat(down, 500, 1), KeyEvent.FLAG_LONG_PRESS) : down);
        // The up event closes the press in both cases; without it the key would stay down for the
        // next press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Jobs.idle();
    }

    private void press(int keyCode) throws InterruptedException {
        key(keyCode, false);
    }

    /**
     * Read afresh on every call, through the view model's playback controller, rather than cached
     * in a field.
     */
    private ExoPlayer exo() {
        return activity.getPlayerViewModel().getPlaybackController().getPlayer();
    }

    /**
     * Null when nothing plays, which the sleep-timer and locked-channel tests rely on.
     */
    private ChannelEntry2 shown() {
        return (ChannelEntry2) activity.getPlayerViewModel().stateFlowPublic.getValue();
    }

    /** The stream the player was last prepared with, once it holds [part]. */
    private String playing(String part) throws InterruptedException {
        // The waitFor result is ignored. If no URL ever contains part, the current item is still
        // returned and the caller's own assertion decides; only a missing item fails here.
        Jobs.waitFor(() -> exo().getCurrentMediaItem() != null
                && exo().getCurrentMediaItem().localConfiguration.uri.toString().contains(part));
        MediaItem item = exo().getCurrentMediaItem();
        assertNotNull(item);
        return item.localConfiguration.uri.toString();
    }

    /** Lets [ms] of the main looper's time pass: layout frames, posted delays. */
    private static void pass(long ms) {
        // Unlike Jobs.idle, which sleeps 50 ms of real time, this advances the main looper's clock
        // and runs any delayed tasks that fall due. For example, pass(1600) lets the delayed zap
        // after a typed number run without waiting 1.6 s.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private String live(String id) {
        return provider.base() + "live/demo/secret/" + id + ".ts";
    }

    @SuppressWarnings("unchecked")
    private List<ChannelItemRow> rows() {
        // Unchecked cast of the guide's list; index 0 is the first row of the grid.
        return (List<ChannelItemRow>) guide.groups;
    }

    private String header() {
        // The title above the overlay's channel list, such as "Recently watched" for history or
        // the group title after LEFT.
        return ((TextView) activity.overlay.getView().findViewById(R.id.ov_channels_title)).getText().toString();
    }

    /** Plays the guide's row [row] full screen with OK. */
    private ChannelItemRow watch(int row) throws InterruptedException {
        // Each DPAD_DOWN moves focus one row from where setUp left it.
        for (int i = 0; i < row; i++) press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Read from focusRow after the presses, so the returned channel is the one actually
        // focused, even if focus moved fewer rows than requested.
        ChannelItemRow channel = rows().get(guide.binding.grid.focusRow);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Waits only for some media item; callers that need the exact stream use playing().
        Jobs.waitFor(() -> exo().getCurrentMediaItem() != null);
        return channel;
    }

    private View sideMenu() {
        // Found by tag under the content root; null while no side menu is open.
        return activity.findViewById(android.R.id.content).findViewWithTag("iw_side_menu");
    }

    /** The keys of the side menu that is shown. */
    private List<String> menuKeys() throws InterruptedException {
        // If the menu never appears within ten seconds, the assertion below fails with a message.
        Jobs.waitFor(() -> sideMenu() != null);
        View menu = sideMenu();
        assertNotNull("side menu shown", menu);
        List<String> keys = new ArrayList<>();
        // Keys are collected in adapter order, so an index here equals the adapter position that
        // pick clicks.
        for (Object item : ((MenuAdapter) ((RecyclerView) menu.findViewById(R.id.list)).getAdapter()).items) {
            keys.add(((MenuItem2) item).key);
        }
        return keys;
    }

    /** Clicks the side menu's entry [key]. */
    private void pick(String key) throws InterruptedException {
        int index = menuKeys().indexOf(key);
        // The failure message lists the keys that were shown, for example when an entry is missing
        // from a menu.
        assertTrue(key + " in " + menuKeys(), index >= 0);
        RecyclerView list = sideMenu().findViewById(R.id.list);
        // Robolectric creates no view holders until the list is measured and laid out. A fixed
        // 800x8000 bound gives every row a holder, even a low one such as move_down among 13
        // entries.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 8000);
        // Clicking the row's view runs the same listener a focused OK would.
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        Jobs.idle();
    }


    /** Opens the player menu and clicks its entry [key]. */
    private void menu(String key) throws InterruptedException {
        // MENU opens the player overlay's action row; its items are read after the press, once
        // they are filled.
        press(KeyEvent.KEYCODE_MENU);
        List<?> items = (List<?>) activity.overlay.actionAdapter.items;
        int index = -1;
        // The loop keeps the last match, so with duplicate keys the later entry would be clicked.
        for (int i = 0; i < items.size(); i++) if (((PlayerMenuItem) items.get(i)).key.equals(key)) index = i;
        assertTrue(key + " in the player menu", index >= 0);
        RecyclerView row = activity.overlay.actionRow;
        // The action row runs horizontally, so here the width is made 8000 to bind every action,
        // including the last.
        row.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 8000, 200);
        row.findViewHolderForAdapterPosition(index).itemView.performClick();
        Jobs.idle();
    }

    private void type(String digits) throws InterruptedException {
        // Each character is mapped by its offset from '0', so "1234" sends KEYCODE_1 through
        // KEYCODE_4; only digit strings map to digit keys.
        for (char c : digits.toCharArray()) press(KeyEvent.KEYCODE_0 + (c - '0'));
    }

    /** The channel [ref] as the app reads it from its database now. */
    private static ChannelItemRow lookup(String ref) {
        // Reads the database anew on every call, so waitFor polls see the app's later writes.
        try {
            return (ChannelItemRow) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> Jobs.app().getGraph().getEpgRepository().lookupChannel(ref, c));
        } catch (InterruptedException e) {
            // Wrapped because the lambdas passed to waitFor cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the pin pad's OK key, the last of its keys. */
    private void pinOk() throws InterruptedException {
        // Assumes the pad's OK key is the last child of its keys container.
        android.view.ViewGroup keys = pinPad().findViewById(R.id.keys);
        keys.getChildAt(keys.getChildCount() - 1).performClick();
        Jobs.idle();
    }

    private View pinPad() {
        return activity.findViewById(android.R.id.content).findViewWithTag("iw_pin_pad");
    }

    @Test
    public void okOnAGuideRowPlaysTheChannelFullScreen() throws Exception {
        // Row 1, so the test also covers moving focus before OK.
        ChannelItemRow row = watch(1);
        assertEquals(row.key.name, shown().row.key.name);
        assertTrue(activity.playerExpanded);
        assertEquals(row.key.streamUrl, playing(row.key.streamUrl));
        // No user agent in the playlist: the defaultUserAgent setting goes with the stream.
        assertEquals("FenreVelTest/1.0", activity.getPlayerViewModel().getPlaybackController().currentRequest.userAgent);
    }

    @Test
    public void overlayShowsChannelProgrammeAndNext() throws Exception {
        ChannelItemRow row = watch(0);
        // The programme on air is filled in asynchronously after the zap, so the overlay is opened
        // only once it is there.
        Jobs.waitFor(() -> shown().position != null);
        // OK during full-screen playback shows the info panel rather than starting another play.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, activity.overlay.infoPanel.getVisibility());
        TextView channel = activity.findViewById(R.id.ov_channel);
        assertTrue(channel.getText().toString().contains(row.key.name));
        // The guide's programme on air now and the one after it.
        assertTrue(shown().position.isAiringAt(System.currentTimeMillis()));
        assertEquals(shown().position.title, ((TextView) activity.findViewById(R.id.ov_title)).getText().toString());
        // The next programme must start exactly where the current one ends, for example 10:00 to
        // 11:00 followed by one from 11:00.
        assertEquals(shown().position.endMs, shown().next.startMs);
        assertTrue(((TextView) activity.findViewById(R.id.ov_next)).getText().toString().endsWith(shown().next.title));
    }

    @Test
    public void channelUpDownAndPreviousZap() throws Exception {
        watch(0);
        // From row 0, CHANNEL_UP goes to row 1, so in this app "up" moves down the list.
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals(rows().get(1).key.name, shown().row.key.name);
        playing(rows().get(1).key.streamUrl);
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        // Up to row 2 and back down, so the channel played just before row 1 is now row 2.
        press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals(rows().get(1).key.name, shown().row.key.name);
        // PAGE_UP is pressed before the remap; the assertion at the end checks only the state
        // after the long UP.
        press(KeyEvent.KEYCODE_PAGE_UP);
        // A button given LAST_CHANNEL, as Settings › Remote control stores it, goes back to the channel played before.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getKeymaps()
                .storeKeyMap(SortOrder.PLAYER, java.util.Map.of(RemoteKey.LONG_UP, KeyAction.LAST_CHANNEL), c));
        // With LONG_UP mapped to LAST_CHANNEL, the long press returns to row 1, the channel played
        // before the current one.
        key(KeyEvent.KEYCODE_DPAD_UP, true);
        assertEquals(rows().get(1).key.name, shown().row.key.name);
    }

    @Test
    public void historyListsTheChannelsWatchedNewestFirst() throws Exception {
        // Two channels watched long enough to count, News One and then the next.
        watch(0);
        // Inserts a 60-second watch for the current channel directly through the DAO, instead of
        // waiting a minute.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getWatchHistoryDao().insert(shown(), 60_000, c));
        // Gives the second insert a later timestamp, so the newest-first order is strict.
        Thread.sleep(5);
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getWatchHistoryDao().insert(shown(), 60_000, c));
        // LONG UP (HISTORY) shows them as the channel list.
        key(KeyEvent.KEYCODE_DPAD_UP, true);
        assertTrue(Jobs.waitFor(() -> activity.overlay.isChannelsShown() && activity.overlay.getChannels().size() == 2));
        // Row 1 was watched last, so it comes first; row 0 follows.
        assertEquals(rows().get(1).key.name, activity.overlay.getChannels().get(0).key.name);
        assertEquals(rows().get(0).key.name, activity.overlay.getChannels().get(1).key.name);
        assertEquals("Recently watched", header());
    }

    @Test
    public void typedDigitsZapToThatChannelNumber() throws Exception {
        watch(0);
        // The typed digit is echoed in the overlay before any zap happens.
        press(KeyEvent.KEYCODE_4);
        assertEquals("4", activity.overlay.numberText.getText().toString());
        // 1600 ms of looper time is enough for the number entry to finish and channel 4 to play.
        pass(1600);
        assertEquals("Kids Fun", shown().row.key.name);
        // A number no channel carries beyond the list's length changes nothing.
        press(KeyEvent.KEYCODE_9);
        press(KeyEvent.KEYCODE_9);
        // "99" is beyond the list's length, so after the same delay the channel stays the same.
        pass(1600);
        assertEquals("Kids Fun", shown().row.key.name);
        // The stream URL ends in channel id 301, so the zap also switched the stream, not only the
        // label.
        assertTrue(playing(shown().row.key.streamUrl).endsWith("/live/demo/secret/301.ts"));
    }

    @Test
    public void leftOpensTheChannelListAndAPickPlaysIt() throws Exception {
        watch(0);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        // LEFT opens the overlay channel list titled with the playing channel's group.
        assertTrue(Jobs.waitFor(() -> activity.overlay.isChannelsShown() && !activity.overlay.getChannels().isEmpty()));
        assertEquals(shown().row.channel.groupTitle, header());
        // The 500 ms passes let the list lay out and settle focus before DOWN and OK are handled.
        pass(500);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        pass(500);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // DOWN from row 0 in the list picks row 1, which then plays.
        assertTrue(Jobs.waitFor(() -> shown().row.key.name.equals(rows().get(1).key.name)));
    }

    @Test
    public void playerMenuListsItsEntries() throws Exception {
        watch(0);
        press(KeyEvent.KEYCODE_MENU);
        assertTrue(activity.overlay.isMenuShown());
        List<String> keys = new ArrayList<>();
        for (Object item : (List<?>) activity.overlay.actionAdapter.items) keys.add(((PlayerMenuItem) item).key);
        assertTrue(keys.toString(), keys.containsAll(List.of("restart", "search", "channels", "recordings",
                "multiview", "video", "audio", "offset", "subs", "display", "sleep", "record", "options")));
    }

    @Test
    public void channelMenuInTheGuideTogglesAFavourite() throws Exception {
        // MENU while the guide is focused opens the channel's side menu, not the player menu.
        press(KeyEvent.KEYCODE_MENU);
        assertTrue(menuKeys().toString(), menuKeys().containsAll(List.of("watch", "fav", "group", "rename", "epg", "hide",
                "lock", "test", "external", "custom_rec", "go_settings", "go_search", "move_down")));
        String ref = rows().get(0).channelId();
        // The flag is compared with its earlier value, so the test passes whichever way the
        // favourite toggles.
        boolean before = lookup(ref).favorite;
        pick("fav");
        assertTrue(Jobs.waitFor(() -> lookup(ref).favorite != before));
    }

    @Test
    public void watchFromStartPlaysTheArchive() throws Exception {
        // News One has catch-up (xc); its programme an hour ago is in the archive.
        ChannelItemRow row = watch(0);
        assertNotNull(row.key.catchup);
        Jobs.waitFor(() -> shown().position != null);
        // RW in live restarts the programme on air from the archive.
        press(KeyEvent.KEYCODE_MEDIA_REWIND);
        assertNotNull(shown().programme);
        String url = playing("/timeshift/");
        // The archive URL shares the live URL's base, up to "live/", followed by the timeshift
        // path.
        assertTrue(url, url.startsWith(row.key.streamUrl.substring(0, row.key.streamUrl.indexOf("live/")) + "timeshift/demo/secret/"));
        assertTrue(url, url.endsWith("/101.ts"));
        // Long PLAY/PAUSE goes back to live.
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, true);
        assertNull(shown().programme);
        playing(row.key.streamUrl);
    }

    @Test
    public void lockedChannelIsRefusedWithoutItsPin() throws Exception {
        // Sets the PIN to 1234 for this install before locking, so the pad can accept it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getPinVerifier().generateBackupCode("1234", c));
        press(KeyEvent.KEYCODE_MENU);
        pick("lock");
        // The lock is written for the active profile; a play request for the channel now needs the PIN.
        String ref = rows().get(0).channelId();
        assertTrue(Jobs.waitFor(() -> lookup(ref).locked));
        // Delivers a play request for the locked channel as a new intent to the running activity.
        controller.newIntent(new android.content.Intent(activity, MainActivity.class).putExtra(MainActivity.EXTRA_PLAY_REF, ref));
        assertTrue(Jobs.waitFor(() -> pinPad() != null));
        type("9999");
        pinOk();
        // Five idles give a rejected PIN time to settle, about 250 ms of real time plus the
        // looper's queued work.
        for (int i = 0; i < 5; i++) Jobs.idle();
        assertNull(shown());
        assertNotNull(pinPad());
        // Four DEL presses clear the wrong "9999" before the right PIN is typed.
        for (int i = 0; i < 4; i++) press(KeyEvent.KEYCODE_DEL);
        type("1234");
        pinOk();
        assertTrue(Jobs.waitFor(() -> shown() != null && shown().row.channelId().equals(ref)));
        playing(shown().row.key.streamUrl);
    }

    @Test
    public void subtitlesOffDisablesTheTextTracks() throws Exception {
        watch(0);
        // The yellow key opens the subtitle choices in the side menu.
        press(KeyEvent.KEYCODE_PROG_YELLOW);
        pick("off");
        assertTrue(exo().getTrackSelectionParameters().disabledTrackTypes.contains(androidx.media3.common.C.TRACK_TYPE_TEXT));
    }

    @Test
    public void speedAppliesToCatchUp() throws Exception {
        watch(0);
        Jobs.waitFor(() -> shown().position != null);
        // Speed is set during catch-up; returning to live then resets it to 1.
        menu("restart");
        playing("/timeshift/");
        menu("speed");
        pick("1.5");
        assertEquals(1.5f, exo().getPlaybackParameters().speed, 0.001f);
        menu("live");
        assertNull(shown().programme);
        playing("/live/");
        assertEquals(1f, exo().getPlaybackParameters().speed, 0.001f);
    }

    @Test
    public void audioOffsetAndDisplayMode() throws Exception {
        watch(0);
        menu("offset");
        // The choice "200" sets a 200 ms audio offset.
        pick("200");
        assertEquals(200L, activity.audioOffsetMs);
        // The controller keeps the offset multiplied by 1000, so 200 ms appears as 200_000.
        assertEquals(200_000L, activity.getPlayerViewModel().getPlaybackController().lastUpdateTime);
        int before = ((androidx.media3.ui.PlayerView) activity.findViewById(R.id.player_view)).getResizeMode();
        menu("display");
        // Only a change of resize mode is checked, not which mode follows.
        assertTrue(before != ((androidx.media3.ui.PlayerView) activity.findViewById(R.id.player_view)).getResizeMode());
    }

    @Test
    public void sleepTimerStopsPlayback() throws Exception {
        watch(0);
        menu("sleep");
        pick("15");
        // The timer end is stored as an absolute time, about 15 minutes from now.
        assertTrue(activity.getPlayerViewModel().getSleepUntil() > System.currentTimeMillis());
        // Back to the guide, where the video plays on in the preview until the timer ends.
        press(KeyEvent.KEYCODE_BACK);
        // 15 minutes plus one second of looper time, 901,000 ms, carries the clock past the
        // timer's end.
        pass(15 * 60_000L + 1000);
        Jobs.idle();
        assertNull(shown());
        // The player goes idle, not just paused, once the timer fires.
        assertEquals(androidx.media3.common.Player.STATE_IDLE, exo().getPlaybackState());
    }

    @Test
    public void pipFromThePlayerMenu() throws Exception {
        // Robolectric reports the picture-in-picture feature only when it is turned on here.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        watch(0);
        menu("pip");
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void stopInTheBackgroundAndResumeOnReturn() throws Exception {
        ChannelItemRow row = watch(1);
        // Going to the background clears the player's media item.
        controller.pause().stop();
        Jobs.idle();
        assertNull(exo().getCurrentMediaItem());
        // Coming back runs restart, start and resume in lifecycle order, and the same row plays
        // again.
        controller.restart().start().resume();
        Jobs.idle();
        assertEquals(row.key.streamUrl, playing(row.key.streamUrl));
    }

    @Test
    public void streamErrorPanelRetries() throws Exception {
        // The server is stopped before the zap, so every attempt to open the stream fails.
        provider.stop();
        watch(1);
        // Five retries with back-off, then the error panel with its retry button.
        for (int i = 0; i < 40 && activity.overlay.errorPanel.getVisibility() != View.VISIBLE; i++) {
            pass(1000);
            Jobs.idle();
        }
        assertEquals(View.VISIBLE, activity.overlay.errorPanel.getVisibility());
        activity.findViewById(R.id.ov_error_retry).performClick();
        Jobs.idle();
        // The retry button restarts loading, so the controller's status is BUFFERING right after
        // the click.
        assertEquals(unnamed.PlaybackState.BUFFERING, com.fenrevel.player.ui.MainActivityNamesKt
                .getStatus(com.fenrevel.player.ui.MainActivityNamesKt.getState(activity.getPlayerViewModel().getPlaybackController()).getValue()));
    }

    @Test
    public void channelMenuPlaysInTheExternalPlayer() throws Exception {
        setting("externalPlayerPackage", "org.example.videoplayer");
        press(KeyEvent.KEYCODE_MENU);
        String url = rows().get(0).key.streamUrl;
        pick("external");
        android.content.Intent started = null;
        // Polls up to 100 times, about five seconds of sleeps, for the external player's intent.
        for (int i = 0; i < 100 && started == null; i++) {
            started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            Jobs.idle();
        }
        assertNotNull(started);
        assertEquals(android.content.Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
        assertEquals("org.example.videoplayer", started.getPackage());
    }

    @Test
    public void channelOptionsInThePlayerWatchFromTheStart() throws Exception {
        watch(0);
        assertTrue(Jobs.waitFor(() -> shown().position != null));
        String onAir = shown().position.title;
        menu("options");
        pick("from_start");
        String url = playing("/timeshift/");
        // The archive played is the one for channel id 101, the same channel as in
        // watchFromStartPlaysTheArchive.
        assertTrue(url, url.endsWith("/101.ts"));
        assertEquals(onAir, shown().programme.title);
    }

    @Test
    public void channelMenuHidesTheChannelAndOpensSearch() throws Exception {
        String ref = rows().get(0).channelId();
        press(KeyEvent.KEYCODE_MENU);
        pick("hide");
        // Hiding is checked in the database, since the guide may already have dropped the row.
        assertTrue(Jobs.waitFor(() -> lookup(ref).hidden));
        press(KeyEvent.KEYCODE_MENU);
        pick("go_search");
        // The search screen replaces the guide in R.id.content.
        assertTrue(Jobs.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof unnamed.ChannelEntry3));
    }

    @Test
    public void channelMenuTestsTheConnection() throws Exception {
        press(KeyEvent.KEYCODE_MENU);
        pick("test");
        // The result menu has only the "ok" entry; menuKeys can throw InterruptedException, which
        // counts as not yet.
        assertTrue(Jobs.waitFor(() -> {
            try {
                return sideMenu() != null && menuKeys().equals(List.of("ok"));
            } catch (InterruptedException e) {
                return false;
            }
        }));
        String result = ((TextView) sideMenu().findViewById(R.id.subtitle)).getText().toString();
        assertEquals(activity.getString(R.string.menu_test_connection), ((TextView) sideMenu().findViewById(R.id.title)).getText().toString());
        // Only a non-empty result is required, since the text depends on how the connection check
        // turned out.
        assertTrue(result, result.length() > 0);
    }

    @Test
    public void quickRowClearsTheHistory() throws Exception {
        watch(0);
        // OK during playback also shows the quick row used below.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        List<?> items = (List<?>) activity.overlay.quickAdapter.items;
        // The quick row holds three actions, and clearing the history is the last of them.
        assertEquals(3, items.size());
        RecyclerView row = activity.overlay.quickRow;
        row.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 4000, 200);
        row.findViewHolderForAdapterPosition(items.size() - 1).itemView.performClick();
        assertTrue(Jobs.waitFor(() -> activity.getString(R.string.player_history_cleared)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void channelMenuMovesTheChannelInManualOrderAndOpensSettings() throws Exception {
        // Focus moves to row 1 first, so move_up can move it to the top.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        ChannelItemRow second = rows().get(1);
        press(KeyEvent.KEYCODE_MENU);
        assertTrue(menuKeys().containsAll(List.of("move_up", "move_down")));
        pick("move_up");
        // The shown order is saved with the second row first.
        assertTrue(Jobs.waitFor(() -> Long.valueOf(0).equals(manualPosition(second))));
        press(KeyEvent.KEYCODE_MENU);
        pick("go_settings");
        assertTrue(Jobs.waitFor(() -> {
            // peekNextStartedActivity leaves the intent in place, so each poll sees the same
            // result.
            android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(
                    com.fenrevel.player.ui.settings.SettingsActivity.class.getName());
        }));
    }

    @Test
    public void channelOptionsShowTheProgrammeDetails() throws Exception {
        watch(0);
        assertTrue(Jobs.waitFor(() -> shown().position != null));
        menu("options");
        pick("details");
        assertTrue(Jobs.waitFor(() -> sideMenu() != null));
        assertEquals(shown().position.title, ((TextView) sideMenu().findViewById(R.id.title)).getText().toString());
        // The subtitle only has to contain the description, so any text around it is allowed.
        assertTrue(((TextView) sideMenu().findViewById(R.id.subtitle)).getText().toString().contains(shown().position.description));
    }

    /** Answers the text prompt that is shown with [text], as the keyboard's Done key does. */
    private void answer(String text) throws InterruptedException {
        // The prompt is found by tag; its focused child is the input field.
        assertTrue(Jobs.waitFor(() -> activity.findViewById(android.R.id.content).findViewWithTag("iw_text_prompt") != null));
        View prompt = activity.findViewById(android.R.id.content).findViewWithTag("iw_text_prompt");
        android.widget.EditText input = (android.widget.EditText) prompt.findFocus();
        input.setText(text);
        // IME_ACTION_DONE submits the field as the keyboard's Done key would.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        Jobs.idle();
    }

    @Test
    public void channelMenuRenamesTheChannel() throws Exception {
        String ref = rows().get(0).channelId();
        press(KeyEvent.KEYCODE_MENU);
        pick("rename");
        answer("Headlines");
        assertTrue(Jobs.waitFor(() -> lookup(ref).key.name.equals("Headlines")));
    }

    @Test
    public void channelMenuAssignsAGuideIdByHand() throws Exception {
        ChannelItemRow row = rows().get(0);
        press(KeyEvent.KEYCODE_MENU);
        pick("epg");
        // "__manual" opens the text prompt for typing a guide id by hand.
        pick("__manual");
        answer("news2.example");
        // Polls channel_prefs with raw SQL until a row for this channel holds the typed override.
        assertTrue(Jobs.waitFor(() -> !unnamed.CoroutineBridge.perform(Jobs.app().getGraph().getDb(), true, false,
                c -> unnamed.DaoSqlKt.queryRows(c, "SELECT epgOverride FROM channel_prefs WHERE playlistId = ? AND sourceKey = ? AND epgOverride = ?",
                        new Object[] {row.key.playlistId, row.key.sourceKey, "news2.example"}, r -> r.string("epgOverride"))).isEmpty()));
    }

    @Test
    public void channelMenuAddsTheChannelToANewGroup() throws Exception {
        ChannelItemRow row = rows().get(0);
        press(KeyEvent.KEYCODE_MENU);
        pick("group");
        // "__new" opens the prompt for naming a new group, which answer then fills.
        pick("__new");
        answer("Evening");
        // Polls until the channel's sourceKey is a member of a group named "Evening".
        assertTrue(Jobs.waitFor(() -> !unnamed.CoroutineBridge.perform(Jobs.app().getGraph().getDb(), true, false,
                c -> unnamed.DaoSqlKt.queryRows(c, "SELECT m.sourceKey FROM custom_group_members m JOIN groups g ON g.id = m.groupId "
                        + "WHERE g.name = ? AND m.sourceKey = ?", new Object[] {"Evening", row.key.sourceKey}, r -> r.string("sourceKey"))).isEmpty()));
    }

    /**
     * Null when the channel has no channel_prefs row or its manual position is unset, because the
     * column is read with longOrNull.
     */
    private static Long manualPosition(ChannelItemRow row) {
        List<?> found = unnamed.CoroutineBridge.perform(Jobs.app().getGraph().getDb(), true, false,
                c -> unnamed.DaoSqlKt.queryRows(c, "SELECT manualPosition FROM channel_prefs WHERE playlistId = ? AND sourceKey = ?",
                        new Object[] {row.key.playlistId, row.key.sourceKey}, r -> r.longOrNull("manualPosition")));
        return found.isEmpty() ? null : (Long) found.get(0);
    }
}
