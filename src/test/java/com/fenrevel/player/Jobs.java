package com.fenrevel.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenrevel.player.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.AccountRecord;
import unnamed.PlaylistOptions;
import unnamed.PlaylistRepository;
import unnamed.PlaylistRequest;
import unnamed.PlaylistType;
import unnamed.SessionRef;
import unnamed.Transformer;

/** What the job tests share: the provider stand-in, a playlist imported by the app's own code, the launcher start. */
public final class Jobs {
    private Jobs() {}

    public static FenreVelApp app() {
        return (FenreVelApp) RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and the app's background work run a little. */
    public static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds, for ten seconds at most; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return true;
            idle();
        }
        return condition.getAsBoolean();
    }

    /** The provider stand-in on 127.0.0.1, on a free port, with the sample library. */
    public static ProviderServer provider() throws Exception {
        return ProviderServer.start(0, Paths.get("stubs/server/provider/data"));
    }

    /** Adds a playlist as the wizard's last step does and runs its first import; returns its id. */
    public static long addPlaylist(PlaylistType type, String url) throws Exception {
        PlaylistRepository playlists = app().getGraph().data().getPlaylists();
        long id = (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> playlists.createPlaylist(
                "Demo", type, url, text -> Unit.INSTANCE, PlaylistOptions.TV_AND_VOD, c));
        // refresh returns a Result, so its JVM name carries Kotlin's suffix.
        Method refresh = null;
        for (Method m : PlaylistRepository.class.getMethods()) {
            if (m.getName().startsWith("refresh-") && m.getParameterCount() == 3) refresh = m;
        }
        Method importer = refresh;
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> {
            try {
                return importer.invoke(playlists, id, (kotlin.jvm.functions.Function1<String, Unit>) text -> Unit.INSTANCE, c);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return id;
    }

    /** A provider account saved as the wizard's check step saves it (the login sealed by the app), then imported; returns its id. */
    public static long addAccount(PlaylistType type, String url, PlaylistRequest credentials) throws Exception {
        String login = new SessionRef().encryptCredentials(credentials);
        AccountRecord record = new AccountRecord(0L, "Demo", type.name(), url, true, 0, "TV_AND_VOD", null, null, null,
                0, 0, false, null, null, null, null, login, null, null, null, null, null, 0L);
        PlaylistRepository playlists = app().getGraph().data().getPlaylists();
        // save returns a Result, so its JVM name carries Kotlin's suffix.
        for (Method save : PlaylistRepository.class.getMethods()) {
            if (save.getName().startsWith("save-")) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> {
                try {
                    return save.invoke(playlists, record, c);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return addPlaylist(type, url);
    }

    /** The M3U playlist of the provider stand-in, imported. */
    public static long addM3u(ProviderServer provider) throws Exception {
        return addPlaylist(PlaylistType.M3U, provider.base() + "playlist.m3u");
    }

    /** Stores one settings value as the settings screens do, through the app's settings store. */
    public static void setting(String name, Object value) throws Exception {
        Field field = unnamed.Options.class.getDeclaredField(name);
        field.setAccessible(true);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> app().getGraph().getComponents().updateSettings(new Transformer() {
            @Override
            public Object invoke(Object current) {
                try {
                    field.set(current, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return current;
            }
        }, c));
    }

    /** MainActivity as the launcher opens it. */
    public static ActivityController<MainActivity> launch() {
        // AndroidViewModelFactory keeps the first Application it was given, static, for the whole JVM:
        // view models of this test's activity are to be made on this test's app and its data.
        try {
            Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }
}
