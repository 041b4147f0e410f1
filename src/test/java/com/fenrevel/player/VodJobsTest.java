/*
 * Exercises the VOD and series screens end to end under Robolectric on a TV-sized landscape
 * configuration, against a provider server whose M3U playlist is imported before each test. A test
 * opens a rail destination in the launched MainActivity and finds a card by the VodCardItem stored
 * in its R.id.vod_card tag. It clicks the card and rebuilds the captured intent as a real
 * VodDetailsActivity, then clicks details actions by integer tag and reads the started intent's
 * url, position, kind and ref extras. Progress is written straight into the app graph's timeline
 * through a blocking coroutine bridge, so resume, up-next and Continue watching choices can be
 * checked without playing the stream.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.nav.NavRail;
import com.fenrevel.player.ui.vod.VodDetailsActivity;
import com.fenrevel.player.ui.vod.VodPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import provider.ProviderServer;
import unnamed.Destination;
import unnamed.MovieCardItem;
import unnamed.Shelf;
import unnamed.VodBrowseFragment;
import unnamed.VodCardItem;

/** The VOD and series jobs, started from the launcher on a playlist imported from the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodJobsTest {
    /**
     * Built fresh before each test and stopped after it; tests reach it only through the playlist
     * that startProvider imports.
     */
    private ProviderServer provider;

    @Before
    public void startProvider() throws Exception {
        provider = Jobs.provider();
        // Every test depends on this import for its titles, for example the three movies counted
        // in browseMoviesWithShelvesAndSort.
        Jobs.addM3u(provider);
    }

    @After
    public void stopProvider() {
        provider.stop();
    }

    /**
     * Launches MainActivity and clicks the rail row for the destination. It idles so the fragment
     * transaction commits, then waits until the browse fragment has loaded items and laid out at
     * least one child; a timeout fails the test through assertTrue.
     */
    private static VodBrowseFragment open(Destination destination) throws InterruptedException {
        MainActivity activity = Jobs.launch().get();
        NavRail rail = activity.findViewById(R.id.nav_rail);
        rail.rows.get(destination).performClick();
        Jobs.idle();
        // The cast assumes both MOVIES and SERIES put a VodBrowseFragment into R.id.content.
        VodBrowseFragment vod = (VodBrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(Jobs.waitFor(() -> !vod.getLoadedItems().isEmpty() && vod.list.getChildCount() > 0));
        return vod;
    }

    /** The card view of the title on the browse screen. */
    private static View card(VodBrowseFragment vod, String title) throws InterruptedException {
        // If the search in cards never finds the title, the list is empty and get(0) throws
        // IndexOutOfBoundsException rather than failing an assertion.
        return cards(vod, title).get(0);
    }

    private static List<View> cards(VodBrowseFragment vod, String title) throws InterruptedException {
        List<View> found = new ArrayList<>();
        // The wait's result is ignored, so the caller gets whatever the last scan found, possibly
        // nothing. Clearing first stops repeated scans from stacking up the same views.
        Jobs.waitFor(() -> {
            found.clear();
            collect(vod.list, title, found);
            return !found.isEmpty();
        });
        return found;
    }

    /**
     * Walks the view tree depth first and collects every view whose card tag is a VodCardItem with
     * exactly this title. One title can match several views, such as the same movie on a shelf and
     * in the grid.
     */
    private static void collect(View view, String title, List<View> found) {
        Object card = view.getTag(R.id.vod_card);
        if (card instanceof VodCardItem && ((VodCardItem) card).getTitle().equals(title)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), title, found);
        }
    }

    /** Opens the title's details as a card click does, from the intent the browse screen starts. */
    private static VodDetailsActivity details(Destination destination, String title) throws InterruptedException {
        VodBrowseFragment vod = open(destination);
        card(vod, title).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later checks see
        // only newer starts.
        Intent intent = shadowOf(vod.requireActivity()).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume with the very intent the
        // browse screen built, so the extras are tested as sent.
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
        // Waits until the actions row holds at least two views before any action tag is looked up.
        assertTrue(Jobs.waitFor(() -> details.getActionsLayout().getChildCount() > 1));
        return details;
    }

    /** Clicks details action [mode] and returns the intent it starts, if any. */
    private static Intent action(VodDetailsActivity details, int mode) throws InterruptedException {
        // The int mode is boxed to an Integer, and findViewWithTag compares with equals, so it
        // matches a view tagged with the same Integer value.
        assertTrue(Jobs.waitFor(() -> details.getActionsLayout().findViewWithTag(mode) != null));
        details.getActionsLayout().findViewWithTag(mode).performClick();
        // The result of this wait is ignored. For an action that starts no activity, such as the
        // My List toggle, the wait runs out and the method returns null.
        Jobs.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        return shadowOf(details).getNextStartedActivity();
    }

    /** Picks the side-menu entry with the label. */
    static void pick(Activity activity, String label) throws InterruptedException {
        // The side menu is found by its "iw_side_menu" tag under the window content, wherever it
        // is attached.
        View content = activity.findViewById(android.R.id.content);
        assertTrue(Jobs.waitFor(() -> content.findViewWithTag("iw_side_menu") != null));
        View menu = content.findViewWithTag("iw_side_menu");
        RecyclerView list = menu.findViewById(R.id.list);
        List<View> found = new ArrayList<>();
        Jobs.waitFor(() -> {
            // Each attempt measures and lays out the list at no more than 800 by 1000 pixels so
            // the RecyclerView binds its visible rows; without a layout pass it may have no
            // children to search.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 800, 1000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matching uses contains on the row's flattened text, so the label can be any part
                // of a row, and the first row found is clicked.
                if (text(list.getChildAt(i)).contains(label)) found.add(list.getChildAt(i));
            }
            return !found.isEmpty();
        });
        found.get(0).performClick();
        Jobs.idle();
    }

    /**
     * Flattens a view's text: a TextView gives its text, and a ViewGroup joins its children's
     * text, each followed by '|'. Any other view gives "". For example, a row holding TextViews
     * "Name" and "A-Z" gives "Name|A-Z|".
     */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return out.toString();
    }

    /** The titles shown; the app's graph lives as long as the process, so earlier tests' imports may show beside this one's. */
    private static java.util.Set<String> titles(List<?> cards) {
        // A TreeSet drops duplicates and sorts, so two lists compare equal whatever their card
        // order; the cast below assumes every element is a VodCardItem.
        java.util.Set<String> titles = new java.util.TreeSet<>();
        for (Object card : cards) titles.add(((VodCardItem) card).getTitle());
        return titles;
    }

    /**
     * Returns the first row that is a Shelf with this key, or null when there is none; the tests
     * use it with "__recent", "__continue" and "__mylist".
     */
    private static Shelf shelf(VodBrowseFragment vod, String key) {
        for (Object row : vod.getRowItems()) {
            if (row instanceof Shelf && ((Shelf) row).key.equals(key)) return (Shelf) row;
        }
        return null;
    }

    @Test
    public void browseMoviesWithShelvesAndSort() throws Exception {
        VodBrowseFragment vod = open(Destination.MOVIES);
        List<View> shown = new ArrayList<>();
        // Waits until every view of "The Long Road" has a poster wider than zero, that is, until
        // layout has finished and not only binding.
        assertTrue(Jobs.waitFor(() -> {
            shown.clear();
            collect(vod.list, "The Long Road", shown);
            return !shown.isEmpty() && shown.stream().allMatch(c -> c.findViewById(R.id.poster).getWidth() > 0);
        }));
        // The recent shelf must show exactly the titles the fragment loaded.
        assertEquals(titles(vod.getLoadedItems()), titles(shelf(vod, "__recent").cards));
        assertEquals(3, titles(vod.getLoadedItems()).size());
        vod.sortButton.performClick();
        pick(vod.requireActivity(), "Name");
        // Sorted by name, the three titles run "Garden Days", "Night Signal", "The Long Road", so
        // "Garden Days" must come first.
        assertTrue(Jobs.waitFor(() -> !vod.getLoadedItems().isEmpty() && "Garden Days".equals(vod.getLoadedItems().get(0).getTitle())));
        assertEquals("NAME", vod.sortKey);
    }

    @Test
    public void movieDetailsPlayThenResume() throws Exception {
        VodDetailsActivity details = details(Destination.MOVIES, "The Long Road");
        assertEquals("The Long Road", ((TextView) details.findViewById(R.id.title)).getText().toString());
        // Tag 1 is the play action; with no saved progress it starts at position 0.
        Intent play = action(details, 1);
        assertEquals(VodPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").endsWith("/movie/demo/secret/501.mp4"));
        // The -1 default tells a missing extra apart from a real 0.
        assertEquals(0L, play.getLongExtra("position", -1));
        // The player prepares the stream and keeps the position it was left at.
        org.robolectric.android.controller.ActivityController<VodPlayerActivity> player = Robolectric.buildActivity(VodPlayerActivity.class, play).setup();
        assertTrue(Jobs.waitFor(() -> player.get().engine.getPlayer().getCurrentMediaItem() != null));
        assertEquals(play.getStringExtra("url"), player.get().engine.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        player.get().engine.getPlayer().seekTo(95_000L);
        // Taking the player through pause, stop and destroy is what saves the 95 s position used
        // by resume below.
        player.pause().stop().destroy();
        // Back on details, resume starts where it was left.
        Jobs.waitFor(() -> details.getActionsLayout().findViewWithTag(2) != null || !refresh(details));
        Intent resume = action(details, 2);
        assertEquals(95_000L, resume.getLongExtra("position", -1));
    }

    /**
     * Always returns true so it can sit inside a boolean wait condition purely for its side
     * effect.
     */
    private static boolean refresh(VodDetailsActivity details) {
        details.refreshState(true);
        return true;
    }

    @Test
    public void seriesEpisodePlaysAndSeriesContinues() throws Exception {
        VodDetailsActivity details = details(Destination.SERIES, "Harbour Lights");
        // The imported "Harbour Lights" has two seasons, and the play action is only checked once
        // both are shown.
        assertTrue(Jobs.waitFor(() -> details.getSeasonsLayout().getChildCount() == 2));
        Intent play = action(details, 1);
        assertEquals("EPISODE", play.getStringExtra("kind"));
        assertTrue(play.getStringExtra("url").endsWith("/series/demo/secret/7011.mp4"));
        // Left ten minutes in (the player saves it, see VodPlayerJobsTest), the series continues there.
        save("EPISODE", play.getStringExtra("ref"), 600_000L, 2_700_000L);
        // The pair's second value is the resume flag; it turns true once the saved position is
        // seen.
        assertTrue(Jobs.waitFor(() -> next(details).getSecond()));
        Intent resume = action(details, 1);
        assertTrue(resume.getStringExtra("url").endsWith("/series/demo/secret/7011.mp4"));
        assertEquals(600_000L, resume.getLongExtra("position", -1));
        // A fresh browse screen is opened so its shelves are built after the progress was saved.
        VodBrowseFragment series = open(Destination.SERIES);
        assertTrue(Jobs.waitFor(() -> shelf(series, "__continue") != null));
        assertTrue(titles(shelf(series, "__continue").cards).contains("Harbour Lights"));
    }

    @Test
    public void finishedEpisodeMovesOnToTheNext() throws Exception {
        VodDetailsActivity harbour = details(Destination.SERIES, "Harbour Lights");
        assertTrue(Jobs.waitFor(() -> harbour.seasons.size() == 2));
        // The first episode of season one and the first episode of season two; the test treats the
        // latter as the series' last.
        unnamed.EpisodeEntity first = harbour.seasons.get(0).episodes.get(0);
        unnamed.EpisodeEntity last = harbour.seasons.get(1).episodes.get(0);
        // No history: the first episode, not started.
        assertEquals(first, next(harbour).getFirst());
        // Finished (no position, a duration): the next one; the last one stays the last.
        save("EPISODE", unnamed.EpisodeKeys.key(harbour.getEpisode(), first), 0L, 2_700_000L);
        kotlin.Pair<unnamed.EpisodeEntity, Boolean> next = next(harbour);
        assertEquals(harbour.seasons.get(0).episodes.get(1), next.getFirst());
        // The next episode is picked but not as a resume, so it plays from the start.
        assertFalse(next.getSecond());
        save("EPISODE", unnamed.EpisodeKeys.key(harbour.getEpisode(), last), 0L, 2_760_000L);
        // With the last episode finished there is nothing after it, and the pick stays on the last
        // one.
        assertEquals(last, next(harbour).getFirst());
    }

    private static void save(String kind, String key, long position, long duration) {
        // Calls the Kotlin suspend function saveProgress through sync; the series name passed is
        // always "Harbour Lights", whatever kind or key is saved.
        sync(c -> unnamed.PortBinder.Companion.saveProgress(Jobs.app().getGraph().getCueTimeline(), kind, key, "Harbour Lights", position, duration, c));
    }

    /** The episode the series' play action picks, and whether it resumes. */
    @SuppressWarnings("unchecked")
    private static kotlin.Pair<unnamed.EpisodeEntity, Boolean> next(VodDetailsActivity details) {
        // The raw Continuation cast is needed because Java cannot state a suspend function's
        // signature; the result is cast back to the pair findNextEpisode returns.
        return (kotlin.Pair<unnamed.EpisodeEntity, Boolean>) sync(c -> details.findNextEpisode((kotlin.coroutines.Continuation) c));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object sync(java.util.function.Function<kotlin.coroutines.Continuation, Object> call) {
        try {
            // runBlocking with an empty context runs the suspend call to completion on the calling
            // thread. The lambda hands the coroutine's own continuation to the Kotlin-compiled
            // function, so its result comes back here once any suspension ends. An
            // InterruptedException is rethrown unchecked so callers need no throws clause.
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> call.apply(c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void shortViewsPlayFromTheStartAndOnlyMoviesUnderWayAreContinued() throws Exception {
        // Playing once only serves to learn the ref key under which the movie's progress is saved.
        String ref = action(details(Destination.MOVIES, "Garden Days"), 1).getStringExtra("ref");
        // Twelve seconds in: a single play action, from the beginning, though the movie is under way.
        save("MOVIE", ref, 12_000L, 5_400_000L);
        VodDetailsActivity details = details(Destination.MOVIES, "Garden Days");
        // No tag 2 means no resume action is offered.
        assertNull(details.getActionsLayout().findViewWithTag(2));
        assertEquals(0L, action(details, 1).getLongExtra("position", -1));
        // Although it offers no resume, the movie still counts as under way on Continue watching.
        assertTrue(titles(continued()).contains("Garden Days"));
        // No position or duration: off Continue watching.
        save("MOVIE", ref, 0L, 0L);
        assertFalse(titles(continued()).contains("Garden Days"));
    }

    /** The movies' Continue watching cards, as the shelves load. */
    private static List<?> continued() throws InterruptedException {
        // Each call opens a fresh browse screen, so the shelves reflect the progress saved just
        // before.
        VodBrowseFragment movies = open(Destination.MOVIES);
        assertTrue(Jobs.waitFor(() -> !movies.getRowItems().isEmpty()));
        Shelf shelf = shelf(movies, "__continue");
        // A missing shelf reads as an empty list, so callers can check membership either way.
        return shelf == null ? List.of() : shelf.cards;
    }

    @Test
    public void forgetRemovesFromContinueWatching() throws Exception {
        VodDetailsActivity details = details(Destination.SERIES, "Space Cadets");
        // Play has an episode to start once the seasons are in.
        assertTrue(Jobs.waitFor(() -> !details.seasons.isEmpty()));
        // Only the click matters here: the intent is not launched, yet the title is then expected
        // on the Continue watching shelf.
        assertNotNull(action(details, 1));
        VodBrowseFragment vod = open(Destination.SERIES);
        assertTrue(Jobs.waitFor(() -> shelf(vod, "__continue") != null));
        View card = null;
        for (View view : cards(vod, "Space Cadets")) {
            // The same title can show as several cards; only a card with the vod_continue tag set
            // to TRUE is the Continue watching copy, and the last such card wins.
            if (Boolean.TRUE.equals(view.getTag(R.id.vod_continue))) card = view;
        }
        assertNotNull(card);
        // A long press on the continue card opens the side menu that pick searches.
        card.performLongClick();
        Jobs.idle();
        pick(vod.requireActivity(), vod.getString(R.string.vod_remove_continue));
        // Removal passes whether the whole shelf disappears or only this title leaves it.
        assertTrue(Jobs.waitFor(() -> shelf(vod, "__continue") == null || !titles(shelf(vod, "__continue").cards).contains("Space Cadets")));
    }

    @Test
    public void myListAddsAndRemoves() throws Exception {
        VodDetailsActivity details = details(Destination.MOVIES, "Night Signal");
        // Tag 4 toggles My List and starts no activity, so action returns null here after its wait
        // runs out.
        action(details, 4);
        assertTrue(Jobs.waitFor(() -> details.isMarkedFavorite()));
        VodBrowseFragment vod = open(Destination.MOVIES);
        assertTrue(Jobs.waitFor(() -> shelf(vod, "__mylist") != null));
        assertEquals("Night Signal", ((VodCardItem) shelf(vod, "__mylist").cards.get(0)).getTitle());
        // A second click on the same toggle takes the movie back off the list.
        action(details, 4);
        assertTrue(Jobs.waitFor(() -> !details.isMarkedFavorite()));
    }

    @Test
    public void externalPlayerGetsTheStream() throws Exception {
        // Registers an activity with an ACTION_VIEW filter for http video so the package manager
        // can resolve the stream intent of tag 5 to it.
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter video = new IntentFilter(Intent.ACTION_VIEW);
        video.addCategory(Intent.CATEGORY_DEFAULT);
        video.addDataScheme("http");
        video.addDataType("video/*");
        shadowOf(Jobs.app().getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(Jobs.app().getPackageManager()).addIntentFilterForActivity(player, video);
        VodDetailsActivity details = details(Destination.MOVIES, "Garden Days");
        Intent started = action(details, 5);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The started intent must be resolved to this registered activity.
        assertEquals(player, started.getComponent());
        assertTrue(started.getDataString().endsWith("/movie/demo/secret/503.mp4"));
    }

    @Test
    public void downloadActionEnqueuesTheMovie() throws Exception {
        // Registers file system stats for "/" in which every block is free, so a free-space check
        // before the download sees room.
        ShadowStatFs.registerStats("/", 4_000_000, 4_000_000, 4_000_000);
        VodDetailsActivity details = details(Destination.MOVIES, "The Long Road");
        action(details, 6);
        // Only checks that some toast appears after the download action, not its text.
        assertTrue(Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
    }
}
