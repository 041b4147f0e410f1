package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrevel.player.ui.vod.VodDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Security;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import keystore.AndroidKeyStoreProvider;
import provider.ProviderServer;
import unnamed.MovieEntity;
import unnamed.PlaylistType;
import unnamed.VodLookup;
import unnamed.XtreamCredentials;

/** The trailer job (D.6) on an Xtream account, whose VOD info names each movie's trailer; its own class, as the import stays in the graph. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodTrailerJobsTest {
    @Test
    public void trailerOpensOnYouTube() throws Exception {
        // Installs the AndroidKeyStore provider only when the JVM has none by that name, so it is
        // added once however many tests run.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
        ProviderServer provider = Jobs.provider();
        try {
            long xtream = Jobs.addAccount(PlaylistType.XTREAM, provider.base().replaceAll("/$", ""), new XtreamCredentials("demo", "secret"));
            // Opened as a search result or deep link opens it, by its id.
            MovieEntity movie = (MovieEntity) sync(c -> VodLookup.INSTANCE.movie(Jobs.app().getGraph(), xtream + ":501", c));
            Intent intent = new Intent(Jobs.app(), VodDetailsActivity.class).putExtra("movie_id", movie.id);
            VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
            // Actions appear after the details load, so this polls for up to ten seconds; the tag
            // is matched as the boxed Integer 3.
            assertTrue(Jobs.waitFor(() -> details.getActionsLayout().findViewWithTag(3) != null));
            details.getActionsLayout().findViewWithTag(3).performClick();
            // Peeking leaves the intent in place, so the next line can still take it.
            assertTrue(Jobs.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
            Intent trailer = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, trailer.getAction());
            assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", trailer.getDataString());
        } finally {
            provider.stop();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object sync(java.util.function.Function<kotlin.coroutines.Continuation, Object> call) throws InterruptedException {
        // Blocks the test thread until the suspend call completes, handing it the coroutine's
        // continuation.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.apply(c));
    }
}
