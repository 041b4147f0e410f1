/*
 * Changes channel naming, sorting and grouping options on the Display settings screen and checks
 * the guide's channel rows and group list that follow. Each test starts from a reset app and adds
 * one or two M3U playlists from a local provider. It then changes a setting through
 * SettingsJobsTest's click, answer or pick helpers and waits until the stored AppSettings hold the
 * new value. Only after that does it launch the main activity and read the guide, so the guide is
 * built with the setting already stored. The provider is started once for the class and stopped
 * after the last test.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.player.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import provider.ProviderServer;
import unnamed.AppSettings;
import unnamed.ChannelGroup;
import unnamed.ChannelItemRow;
import unnamed.GuideFragment;
import unnamed.SettingsFragment;

/** Channel naming and sorting rules: set in Settings › Display, seen in the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChannelRulesJobsTest {
    /**
     * Started once for the class and shared by every test; each test adds its own playlists from
     * it.
     */
    private static ProviderServer provider;

    @BeforeClass
    public static void startProvider() throws Exception {
        provider = Jobs.provider();
    }

    @AfterClass
    public static void stopProvider() {
        provider.stop();
    }

    @Before
    public void newInstall() throws InterruptedException {
        BackupJobsTest.resetApp();
    }

    /** The guide of a launcher start, once its rows are loaded. */
    private static GuideFragment guide() throws InterruptedException {
        MainActivity activity = Jobs.launch().get();
        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Rows load asynchronously, and without this wait names() could read an empty list.
        assertTrue(Jobs.waitFor(() -> !guide.groups.isEmpty()));
        return guide;
    }

    private static List<String> names(GuideFragment guide) {
        List<String> names = new ArrayList<>();
        // Every guide row is cast to ChannelItemRow, and its key's name is read, so the list
        // reflects the naming rules in force.
        for (Object row : guide.groups) names.add(((ChannelItemRow) row).key.name);
        return names;
    }

    private static List<String> groupNames(GuideFragment guide) throws InterruptedException {
        // Waits until the view model holds at least one group, then copies the group names in the
        // view model's order.
        assertTrue(Jobs.waitFor(() -> !guide.getViewModel().groups.getValue().isEmpty()));
        List<String> names = new ArrayList<>();
        for (ChannelGroup group : guide.getViewModel().groups.getValue()) names.add(group.name);
        return names;
    }

    private static boolean stored(Predicate<AppSettings> test) {
        try {
            // Wraps the checked InterruptedException so the check can run inside a Jobs.waitFor
            // lambda.
            return test.test(SettingsJobsTest.settings());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the groups panel with LEFT and clicks the group [name]. */
    private static void pickGroup(GuideFragment guide, String name) throws InterruptedException {
        // A full press, down then up, of LEFT opens the groups panel.
        guide.requireActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        guide.requireActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        Jobs.idle();
        RecyclerView groups = guide.binding.groupsList;
        // The groups list gets an exact 400 by 1000 pixel layout so it creates child views that
        // find() can walk; without a layout it has no children to click.
        groups.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 400, 1000);
        find(groups, name).performClick();
        Jobs.idle();
    }

    private static View find(View view, String text) {
        // Depth-first search for a TextView whose whole text equals [text]. On a match it climbs
        // to the nearest clickable ancestor, or to the topmost View it reaches, so the click lands
        // on the row. Null means no view matched.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void namePrefixesAndSuffixesAreRemoved() throws Exception {
        Jobs.addM3u(provider);
        SettingsFragment display = SettingsJobsTest.screen("display");
        SettingsJobsTest.click(display, "namePrefixesToRemove");
        SettingsJobsTest.answer(display.requireActivity(), "News, Kids");
        SettingsJobsTest.click(display, "nameSuffixesToRemove");
        SettingsJobsTest.answer(display.requireActivity(), "Live");
        // Waits for the stored value before launching the guide. With prefixes News and Kids and
        // suffix Live, 'News One' becomes 'One', 'Sport Live' becomes 'Sport' and 'Kids Fun'
        // becomes 'Fun'.
        assertTrue(Jobs.waitFor(() -> stored(s -> "Live".equals(s.nameSuffixesToRemove))));
        assertEquals(List.of("One", "Two", "Sport", "Fun"), names(guide()));
    }

    @Test
    public void channelOrderFollowsTheSetting() throws Exception {
        Jobs.addM3u(provider);
        // Before the setting changes, the rows come in this order; NAME then sorts them
        // alphabetically, which moves 'Kids Fun' first.
        assertEquals(List.of("News One", "News Two", "Sport Live", "Kids Fun"), names(guide()));
        SettingsFragment display = SettingsJobsTest.screen("display");
        SettingsJobsTest.click(display, "channelSorting");
        SettingsJobsTest.pick(display.requireActivity(), "NAME");
        assertTrue(Jobs.waitFor(() -> stored(s -> "NAME".equals(s.channelSorting))));
        assertEquals(List.of("Kids Fun", "News One", "News Two", "Sport Live"), names(guide()));
    }

    @Test
    public void allChannelsAreGroupedByPlaylist() throws Exception {
        long first = Jobs.addM3u(provider);
        long second = Jobs.addM3u(provider);
        SettingsFragment display = SettingsJobsTest.screen("display");
        SettingsJobsTest.click(display, "groupAllByPlaylist");
        assertTrue(Jobs.waitFor(() -> stored(s -> s.groupAllByPlaylist)));
        GuideFragment guide = guide();
        List<Long> playlists = new ArrayList<>();
        for (Object row : guide.groups) playlists.add(((ChannelItemRow) row).key.playlistId);
        // With groupAllByPlaylist on, all four channels of the first playlist come before the four
        // of the second.
        assertEquals(List.of(first, first, first, first, second, second, second, second), playlists);
    }

    @Test
    public void favouritesGroupListsTheFavouritesUntilSwitchedOff() throws Exception {
        long id = Jobs.addM3u(provider);
        // The favourite row refers to the channel as <playlistId>:<sourceKey> for profile 1.
        String key = BackupJobsTest.rows("SELECT sourceKey AS v FROM channels WHERE name = 'Sport Live'").get(0);
        BackupJobsTest.sql("INSERT INTO favorites (profileId, kind, ref, position, addedAt) VALUES (1, 'CHANNEL', ?, 0, 1)", id + ":" + key);
        GuideFragment guide = guide();
        pickGroup(guide, guide.getString(R.string.home_row_favorites));
        assertTrue(Jobs.waitFor(() -> names(guide).equals(List.of("Sport Live"))));
        SettingsFragment display = SettingsJobsTest.screen("display");
        SettingsJobsTest.click(display, "showFavoritesCategory");
        assertTrue(Jobs.waitFor(() -> stored(s -> !s.showFavoritesCategory)));
        assertFalse(groupNames(guide()).contains(guide.getString(R.string.home_row_favorites)));
    }

    @Test
    public void allChannelsGroupShowsEveryChannelUntilSwitchedOff() throws Exception {
        Jobs.addM3u(provider);
        GuideFragment guide = guide();
        pickGroup(guide, "Sports");
        // Sports holds one of the four channels; the all-channels group brings all four back.
        assertTrue(Jobs.waitFor(() -> names(guide).size() == 1));
        pickGroup(guide, guide.getString(R.string.guide_all_channels));
        assertTrue(Jobs.waitFor(() -> names(guide).size() == 4));
        SettingsFragment display = SettingsJobsTest.screen("display");
        SettingsJobsTest.click(display, "showAllChannels");
        assertTrue(Jobs.waitFor(() -> stored(s -> !s.showAllChannels)));
        List<String> groups = groupNames(guide());
        // With showAllChannels off, the all-channels entry is gone and Favourites stays first,
        // ahead of the playlist's groups, even though no favourite is set.
        assertEquals(List.of(guide.getString(R.string.home_row_favorites), "News", "Sports", "Kids"), groups);
    }
}
