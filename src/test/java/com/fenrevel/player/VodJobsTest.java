package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.nav.NavRail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import provider.ProviderServer;
import unnamed.Destination;
import unnamed.VodBrowseFragment;

/** The VOD and series jobs (section D), started from the launcher on a playlist imported from the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodJobsTest {
    private ProviderServer provider;

    @Before
    public void startProvider() throws Exception {
        provider = Jobs.provider();
    }

    @After
    public void stopProvider() {
        provider.stop();
    }

    private VodBrowseFragment open(MainActivity activity, Destination destination) throws InterruptedException {
        NavRail rail = activity.findViewById(R.id.nav_rail);
        rail.rows.get(destination).performClick();
        Jobs.idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        VodBrowseFragment vod = (VodBrowseFragment) screen;
        Jobs.waitFor(() -> !vod.getLoadedItems().isEmpty());
        return vod;
    }

    @Test
    public void browseMovies() throws Exception {
        Jobs.addM3u(provider);
        MainActivity activity = Jobs.launch().get();
        VodBrowseFragment vod = open(activity, Destination.MOVIES);
        assertEquals(3, vod.getLoadedItems().size());
        assertTrue(vod.list.getChildCount() > 0);
    }
}
