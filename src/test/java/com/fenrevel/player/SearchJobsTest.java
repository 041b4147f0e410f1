/*
 * Drives the app's search screen end to end under Robolectric. Each test starts a local provider
 * server with an M3U playlist, launches the main activity, and reaches search from the nav rail,
 * the green key, a channel menu or the player menu. It types a query into the leanback search box
 * and reads the result rows back. The helpers share the activity and controller fields set in
 * setUp. The search, history and settle helpers poll the screen's private searchJob, so assertions
 * read the results adapter only after the job has ended. Settings are changed through a separately
 * built SettingsActivity, so a test changes the setting first and then opens search or runs a
 * query again.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.preference.Preference;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.nav.NavRail;
import com.fenrevel.player.ui.settings.SettingsActivity;
import com.fenrevel.player.ui.vod.VodDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import provider.ProviderServer;
import unnamed.AppComponent;
import unnamed.ChannelEntry2;
import unnamed.ChannelEntry3;
import unnamed.ChannelItemRow;
import unnamed.ChannelResult;
import unnamed.Destination;
import unnamed.GuideFragment;
import unnamed.HistoryItem;
import unnamed.MainActivityAction;
import unnamed.PlayerMenuItem;
import unnamed.ProgrammeItem;
import unnamed.SettingsFragment;

/** Search jobs, started in the launched app on a playlist imported from the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchJobsTest {
    /**
     * Started fresh in setUp and stopped in tearDown; its base URL also gives the guide feed
     * address in pastProgrammesAreFoundOnlyWhenSet.
     */
    private ProviderServer provider;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The data graph is one per process: each test's app gets its own, on its own database. */
    @BeforeClass
    public static void freshGraph() {
        // Also called from tearDown, so the static instance is cleared both before the class and
        // after every test.
        AppComponent.instance = null;
    }

    @Before
    public void setUp() throws Exception {
        // The server is started and given the playlist before the activity launches.
        provider = Jobs.provider();
        Jobs.addM3u(provider);
        controller = Jobs.launch();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The server stops before the graph is cleared.
        provider.stop();
        freshGraph();
    }

    private ChannelEntry3 screen() {
        // Returns null whenever the content fragment is anything but the search screen, so tests
        // use a non-null result to mean search is showing.
        Object f = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return f instanceof ChannelEntry3 ? (ChannelEntry3) f : null;
    }

    private ChannelEntry3 openSearch() throws InterruptedException {
        NavRail rail = activity.findViewById(R.id.nav_rail);
        rail.rows.get(Destination.SEARCH).performClick();
        // Idling lets the fragment transaction run before screen() reads the content area.
        Jobs.idle();
        return screen();
    }

    /** Types the query into the search screen's own box and submits it; returns the section titles. */
    private List<String> search(ChannelEntry3 search, String query) throws InterruptedException {
        EditText box = search.requireView().findViewById(R.id.lb_search_text_editor);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search bar submits half a second after the keyboard's search action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The timed submit only starts the search; settle waits for its job, so titles never reads
        // a half-filled adapter.
        settle(search);
        return titles(search);
    }

    /** Waits for the search screen's running search to end. */
    private static void settle(ChannelEntry3 search) throws InterruptedException {
        Jobs.waitFor(() -> {
            try {
                // searchJob is private, so it is read by reflection on every poll.
                java.lang.reflect.Field field = ChannelEntry3.class.getDeclaredField("searchJob");
                field.setAccessible(true);
                kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) field.get(search);
                // A null job means no search has started yet and polling goes on; a Kotlin Job
                // also counts as completed when it was cancelled.
                return job != null && job.isCompleted();
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field becomes an immediate failure instead of a wait that
                // runs out.
                throw new IllegalStateException(e);
            }
        });
    }

    private static List<String> titles(ChannelEntry3 search) {
        List<String> titles = new ArrayList<>();
        // Every results row is a ListRow, and its header name is the section title, such as the
        // channels text followed by "  ·  2" as the first test expects.
        for (Object row : search.resultsAdapter.items) titles.add(((ListRow) row).getHeaderItem().getName());
        return titles;
    }

    private static List<Object> section(ChannelEntry3 search, int index) {
        ListRow row = (ListRow) search.resultsAdapter.items.get(index);
        List<Object> items = new ArrayList<>();
        // Copies the row's adapter items by index, so a section can be indexed like a list.
        for (int i = 0; i < row.getAdapter().size(); i++) items.add(row.getAdapter().get(i));
        return items;
    }

    private static void click(ChannelEntry3 search, Object item) {
        // Calls the rows fragment's click listener directly with null view holders and a null row,
        // the same path a real card click takes for the item.
        search.getRowsSupportFragment().getOnItemViewClickedListener().onItemClicked(null, item, null, null);
    }

    /** Opens a settings screen as the settings list does and clicks the row with the key, if its switch is not at the value. */
    private static void setting(String screen, String key, Boolean value) throws InterruptedException {
        // setup() takes the activity through create, start and resume; the "screen" extra picks
        // which settings page is built.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("screen", screen)).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The fragment's preferences map fills in later, so the key is awaited before it is read.
        Jobs.waitFor(() -> fragment.preferences.get(key) != null);
        Preference row = fragment.preferences.get(key);
        // A null value means a plain click, as for the searchClear action row. Otherwise the
        // switch is clicked only when its state differs: asking for false while it is checked
        // gives one click, and asking for false while it is unchecked gives none.
        if (value == null || ((androidx.preference.TwoStatePreference) row).isChecked() != value) {
            row.performClick();
            // The screen is built again once the settings store has the change.
            if (value != null) Jobs.waitFor(() -> fragment.preferences.get(key) != row);
        }
        Jobs.idle();
    }

    private String nowPlaying() {
        // A null state means nothing is playing; otherwise the state is a ChannelEntry2 whose row
        // key name is the channel's displayed name.
        Object playing = activity.getPlayerViewModel().stateFlowPublic.getValue();
        return playing == null ? null : ((ChannelEntry2) playing).row.key.name;
    }

    @Test
    public void railSearchFindsSectionsAndPlaysAChannel() throws Exception {
        ChannelEntry3 search = openSearch();
        List<String> titles = search(search, "news");
        // "news" matches two channels, so the only section is channels with a count of 2.
        assertEquals(List.of(activity.getString(R.string.search_channels) + "  ·  2"), titles);
        // The first channel result must start News One in the player.
        click(search, section(search, 0).get(0));
        assertTrue(Jobs.waitFor(() -> nowPlaying() != null));
        assertEquals("News One", nowPlaying());
    }

    @Test
    public void greenKeySearchOpensMovieDetailsAndSaysNothingFound() throws Exception {
        // Waits for the guide rows to load before the green key is pressed.
        guideRows();
        // A down and up pair, sent the way a remote sends a key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_GREEN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_GREEN));
        Jobs.idle();
        ChannelEntry3 search = screen();
        assertNotNull(search);
        assertEquals(List.of(activity.getString(R.string.search_movies) + "  ·  1"), search(search, "long road"));
        unnamed.MovieItem movie = (unnamed.MovieItem) section(search, 0).get(0);
        assertEquals("The Long Road", movie.movie.title);
        click(search, movie);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A missing extra reads as -1, which cannot equal a real movie id.
        assertEquals(movie.movie.id, details.getLongExtra("movie_id", -1));
        // The same screen is reused; an unmatched query leaves one row titled with the
        // nothing-found text for that query.
        assertEquals(List.of(activity.getString(R.string.search_nothing, "zzzz")), search(search, "zzzz"));
    }

    @Test
    public void channelMenuAndPlayerMenuOpenSearch() throws Exception {
        ChannelItemRow row = guideRows().get(0);
        channelAction("go_search", row);
        ChannelEntry3 search = screen();
        assertNotNull(search);
        search(search, "news");
        // The second channel result; the player must expand before its overlay menu is built.
        click(search, section(search, 0).get(1));
        assertTrue(Jobs.waitFor(() -> activity.playerExpanded));
        PlayerMenuItem item = null;
        // The last overlay entry with the key "search" is kept; item stays null if there is none.
        for (PlayerMenuItem each : activity.buildOverlayMenu()) if (each.key.equals("search")) item = each;
        new MainActivityAction(activity, (byte) 2).invoke(item);
        Jobs.idle();
        // After the player-menu search, the player is collapsed and the search screen is in the
        // content area.
        assertFalse(activity.playerExpanded);
        assertNotNull(screen());
    }

    @Test
    public void backFromAResultStaysOnSearchOnlyWhenSet() throws Exception {
        // Both values run in the same app, false first, so the second pass also checks that the
        // change to true takes effect.
        for (boolean stay : new boolean[] {false, true}) {
            setting("search", "searchStayOnScreen", stay);
            ChannelEntry3 search = openSearch();
            search(search, "news");
            click(search, section(search, 0).get(0));
            assertTrue(Jobs.waitFor(() -> activity.playerExpanded));
            back();
            // With the setting on, BACK from the player returns to search; with it off, the
            // content area holds some other screen.
            assertEquals(stay, screen() != null);
        }
    }

    @Test
    public void favouritesComeFirstOnlyWhenSet() throws Exception {
        // Marks the second guide row, News Two, as a favourite.
        channelAction("fav", guideRows().get(1));
        setting("search", "searchFavoritesFirst", false);
        ChannelEntry3 search = openSearch();
        search(search, "news");
        assertEquals("News One", ((ChannelResult) section(search, 0).get(0)).row.key.name);
        setting("search", "searchFavoritesFirst", true);
        // A different query in between changes the box text, so the next "news" is a new submit
        // that runs under the changed setting.
        search(search, "news two");
        search(search, "news");
        assertEquals("News Two", ((ChannelResult) section(search, 0).get(0)).row.key.name);
    }

    @Test
    public void pastProgrammesAreFoundOnlyWhenSet() throws Exception {
        // The guide of the provider, added and loaded as the guide settings do.
        unnamed.AppComponent graph = Jobs.app().getGraph();
        // Adds the provider's epg.xml as a guide source; the result is the new source's id, which
        // is cast to Long on the next call.
        Object source = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new unnamed.GuideSources(graph.getDb()).add("Demo", provider.base() + "epg.xml", null, c));
        // Blocks until the database reports the result for that source, so its programmes exist
        // before searching.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> graph.getDatabase().awaitResult((Long) source, c));
        setting("search", "searchIncludePast", false);
        ChannelEntry3 search = openSearch();
        // "Morning Briefing" ended an hour ago; "Evening News" is still to come.
        assertEquals(List.of(activity.getString(R.string.search_nothing, "briefing")), search(search, "briefing"));
        search(search, "evening");
        // Upcoming programmes are found whatever the past setting is.
        assertEquals("Evening News", ((ProgrammeItem) section(search, 0).get(0)).row.programme.title);
        setting("search", "searchIncludePast", true);
        search(search, "briefing");
        assertEquals("Morning Briefing", ((ProgrammeItem) section(search, 0).get(0)).row.programme.title);
    }

    @Test
    public void historyRowsOfferRemoveAndClear() throws Exception {
        setting("search", "searchHistory", true);
        ChannelEntry3 search = openSearch();
        search(search, "news");
        search(search, "road");
        // The most recent query is listed first.
        assertEquals(List.of("road", "news"), history(search));
        longClickCard(search, "road");
        pick(activity.getString(R.string.search_history_remove));
        assertEquals(List.of("news"), history(search));
        longClickCard(search, "news");
        pick(activity.getString(R.string.search_history_clear));
        pick(activity.getString(R.string.search_history_clear));
        assertEquals(List.of(), history(search));
    }

    @Test
    public void noHistoryIsKeptWhenItIsOff() throws Exception {
        setting("search", "searchHistory", false);
        ChannelEntry3 search = openSearch();
        search(search, "news");
        assertEquals(List.of(), history(search));
    }

    @Test
    public void settingsClearSearchHistory() throws Exception {
        setting("search", "searchHistory", true);
        ChannelEntry3 search = openSearch();
        search(search, "news");
        assertEquals(List.of("news"), history(search));
        // A null value clicks the action row without reading any switch state.
        setting("search", "searchClear", null);
        // Search is opened again so the history is read after the settings change.
        assertEquals(List.of(), history(openSearch()));
    }

    /** Empties the search box and returns the queries the history section shows. */
    private List<String> history(ChannelEntry3 search) throws InterruptedException {
        EditText box = search.requireView().findViewById(R.id.lb_search_text_editor);
        // An empty box shows history instead of results; the timed submit still needs the
        // one-second idle.
        box.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(search);
        List<String> queries = new ArrayList<>();
        // No rows at all means history is empty.
        if (search.resultsAdapter.items.isEmpty()) return queries;
        // Otherwise history must be the only section on screen.
        assertEquals(List.of(activity.getString(R.string.search_history)), titles(search));
        for (Object item : section(search, 0)) queries.add(((HistoryItem) item).query);
        return queries;
    }

    private void longClickCard(ChannelEntry3 search, String title) throws InterruptedException {
        Jobs.idle();
        View card = SettingsJobsTest.find(search.requireView(), TextView.class, title);
        while (!card.isLongClickable()) card = (View) card.getParent();
        card.performLongClick();
        Jobs.idle();
    }

    /** Picks the entry with the text from the side menu on screen. */
    private void pick(String text) throws InterruptedException {
        // The side menu is found by its view tag anywhere in the window.
        View menu = activity.getWindow().getDecorView().findViewWithTag("iw_side_menu");
        assertNotNull(menu);
        Jobs.idle();
        View entry = SettingsJobsTest.find(menu.findViewById(R.id.list), TextView.class, text);
        while (!entry.isClickable()) entry = (View) entry.getParent();
        entry.performClick();
        Jobs.idle();
    }

    /** BACK until the player is left (the first press may only hide its overlay). */
    private void back() throws InterruptedException {
        // At most three presses, stopping as soon as the player is no longer expanded.
        for (int i = 0; i < 3 && activity.playerExpanded; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Jobs.idle();
        }
    }

    private List<ChannelItemRow> guideRows() throws InterruptedException {
        // The guide is the content fragment right after launch, which is when every caller uses
        // this helper.
        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        Jobs.waitFor(() -> guide.getViewModel().rows.getValue() != null);
        return guide.getViewModel().rows.getValue();
    }

    /** Runs a channel menu action as the menu hands it on (the menu of this tree has no go_search entry). */
    private void channelAction(String action, ChannelItemRow row) throws Exception {
        // menus is private, so it is read by reflection.
        java.lang.reflect.Field menus = MainActivity.class.getDeclaredField("menus");
        menus.setAccessible(true);
        unnamed.ChannelActions actions = (unnamed.ChannelActions) menus.get(activity);
        // handleAction is a suspending call, so runBlocking supplies its continuation. The
        // arguments are the action, the row, null, a list holding only that row, and index 0.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> actions.handleAction(action, row, null, List.of(row), 0, c));
        Jobs.idle();
    }
}
