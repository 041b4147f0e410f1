/*
 * Tests LAN sync between devices inside one process. A second device is a DeviceContext over the
 * app's context with its own folder, preferences and database, and its own sync engine; favorites
 * compares favourite refs across devices whose playlist ids differ. One test has the app find the
 * peer by a repeated beacon and sync both ways; others check that the settings switch and the
 * keep-alive service start and stop the app's sync server, that a sealed payload opens only under
 * the same keys and data, and that the 3-way merge carries deletes, using device and syncWith
 * without discovery. The tests share the app's single sync engine from the graph, so name order
 * and switching sync back on at the end matter.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.fenrevel.core.database.FenreVelDatabase_Impl;
import com.fenrevel.player.system.SyncKeepAliveService;
import com.fenrevel.player.ui.settings.SettingsActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.AccountRecord;
import unnamed.ConnectionManagerHolder;
import unnamed.DaoSqlKt;
import unnamed.SearchRepository;
import unnamed.SessionRef;
import unnamed.SettingsFragment;
import unnamed.SuspendDatabaseCalls;
import unnamed.SyncCodec;
import unnamed.SyncKeys;

/**
 * LAN sync jobs: two devices, the sync settings and the keep-alive service. The device
 * test runs first, so that its app holds the discovery port.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SyncJobsTest {

    /** A second device's files: its own no-backup folder and preferences beside the app's. */
    private static final class DeviceContext extends ContextWrapper {
        /**
         * Folder returned as this device's no-backup files directory.
         */
        private final File dir;

        DeviceContext(Context base, File dir) {
            super(base);
            this.dir = dir;
        }

        @Override
        public File getNoBackupFilesDir() {
            return dir;
        }

        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            // The "peer_" prefix keeps this device's preferences apart from the app's own files of
            // the same name.
            return super.getSharedPreferences("peer_" + name, mode);
        }

        @Override
        public Context getApplicationContext() {
            // Returns itself, so code that asks for the application context keeps this device's
            // folder and preferences.
            return this;
        }
    }

    private static Object sql(ConnectionManagerHolder db, String sql, Object... args) throws Exception {
        // Runs one write statement with bound arguments on the given database, blocking until it
        // is done.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                SuspendDatabaseCalls.performSuspending(db, false, true, conn -> DaoSqlKt.write(conn, sql, args), c));
    }

    @SuppressWarnings("unchecked")
    private static Set<String> favorites(ConnectionManagerHolder db) {
        try {
            // Keeps each ref from its first ':' on, so "5:one" and "1005:one" both become ":one"
            // and favourites compare across devices with different playlist ids.
            return new HashSet<>((List<String>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                    DaoSqlKt.query(db, "SELECT ref FROM favorites", new Object[0],
                            row -> row.string("ref").substring(row.string("ref").indexOf(':')), c)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean announce(DatagramSocket socket, DatagramPacket beacon) {
        try {
            // Returns true so it can lead a waitFor condition: every poll sends the beacon again
            // before checking.
            socket.send(beacon);
            return true;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SettingsFragment syncScreen() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Jobs.app(), SettingsActivity.class)).setup().get();
        Jobs.idle();
        SettingsFragment root = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The root screen's sync row opens the sync screen; the wait ends once the fragment shown
        // holds the syncEnabled row.
        root.preferences.get("sync").performClick();
        assertTrue(Jobs.waitFor(() -> {
            Fragment top = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
            return top instanceof SettingsFragment && ((SettingsFragment) top).preferences.containsKey("syncEnabled");
        }));
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void favoritesSyncWithASecondDevice() throws Exception {
        ProviderServer provider = Jobs.provider();
        try {
            FenreVelApp app = Jobs.app();
            long id = Jobs.addM3u(provider);
            // A name of its own, as the app's graph keeps the playlists of earlier tests too.
            AccountRecord imported = (AccountRecord) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> app.getGraph().getPlaylistRepository().getById(id, c));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> app.getGraph().getPlaylistRepository()
                    .update(imported.copy(imported.id, "Shared", imported.type, imported.url, imported.enabled, imported.position,
                            imported.content, null, null, null, 0, 0, false, imported.logoPriority, null, null, null, null, null,
                            null, null, null, null, 0), c));
            FenreVelDatabase_Impl here = (FenreVelDatabase_Impl) app.getGraph().getDb();
            // Makes sure the default profile exists before favourites are written with profileId
            // 1.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> here.historyDao().ensureDefaultProfile(c));
            sql(here, "INSERT INTO favorites (profileId, kind, ref, position, addedAt) VALUES (1, 'CHANNEL', ?, 0, 1)", id + ":one");

            // The second device, with its own files and database, and a favourite of its own.
            File dir = Files.createTempDirectory("peer").toFile();
            DeviceContext device = new DeviceContext(app, dir);
            FenreVelDatabase_Impl there = new FenreVelDatabase_Impl();
            there.open(device, "peer.db", Collections.emptyList());
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> there.historyDao().ensureDefaultProfile(c));
            // Both devices hold the same playlists.
            @SuppressWarnings("unchecked")
            List<AccountRecord> all = (List<AccountRecord>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> app.getGraph().getPlaylistRepository().getAll(c));
            for (AccountRecord record : all) {
                // Each playlist is copied with its id plus 1000, so both devices hold the same
                // playlists under different ids: id 5 here is 1005 there.
                sql(there, "INSERT INTO playlists (id, name, type, url, content, position) VALUES (?, ?, ?, ?, ?, ?)",
                        record.id + 1000, record.name, record.type, record.url, record.content, record.position);
            }
            // The peer's favourite uses the peer's id for the same playlist, so after a sync both
            // sides should hold ":one" and ":two".
            sql(there, "INSERT INTO favorites (profileId, kind, ref, position, addedAt) VALUES (1, 'CHANNEL', ?, 0, 2)", (id + 1000) + ":two");
            // This device's sync runs once the settings screen shows it; the peer's beacon finds it.
            syncScreen();
            SearchRepository sync = app.getGraph().getSync();
            assertTrue(Jobs.waitFor(() -> sync.getPeerDiscovery() != null));
            // On one host only one listener holds the discovery port: the peer starts once this device's has bound it.
            java.util.concurrent.atomic.AtomicBoolean listening = new java.util.concurrent.atomic.AtomicBoolean();
            // The runnable runs on the discovery handler's thread after the work queued before it,
            // so once it runs the listener has done its earlier setup.
            sync.getPeerDiscovery().getHandler().post(() -> listening.set(true));
            assertTrue(Jobs.waitFor(listening::get));
            SearchRepository peer = new SearchRepository(device, there, new SessionRef());
            // Marked running before start.
            peer.running = true;
            peer.start();
            // The peer's device id, written under its own folder by start.
            String peerId = new String(Files.readAllBytes(new File(dir, "sync/device-id").toPath()), StandardCharsets.UTF_8).trim();
            // The beacon carries a fixed prefix, the peer's id and the port of its sync server
            // socket.
            byte[] beacon = ("iw-sync-1|" + peerId + "|" + ((ServerSocket) peer.timeline.socket).getLocalPort())
                    .getBytes(StandardCharsets.UTF_8);
            Set<String> both = new HashSet<>(List.of(":one", ":two"));
            // The peer's beacon, repeated as it is on the network every few seconds, until this device hears it.
            try (DatagramSocket socket = new DatagramSocket()) {
                DatagramPacket packet = new DatagramPacket(beacon, beacon.length, InetAddress.getLoopbackAddress(), 45_870);
                // A busy peer is retried after a pause of a few seconds, so this gets a few rounds.
                boolean synced = false;
                // At most three rounds of waiting, each sending the beacon again on every poll,
                // until both databases hold both favourites.
                for (int i = 0; i < 3 && !synced; i++) {
                    synced = Jobs.waitFor(() -> announce(socket, packet) && favorites(here).equals(both) && favorites(there).equals(both));
                }
                assertTrue(synced);
            }
        } finally {
            provider.stop();
        }
    }

    @Test
    public void syncSwitchStartsAndStopsTheKeepAliveService() throws Exception {
        FenreVelApp app = Jobs.app();
        SettingsFragment screen = syncScreen();
        SearchRepository sync = app.getGraph().getSync();
        // Opening the sync screen starts the server, and the status row gets a summary once sync
        // reports.
        assertTrue(Jobs.waitFor(() -> sync.serving));
        assertTrue(Jobs.waitFor(() -> screen.preferences.get("syncStatus").getSummary() != null));

        // Switching off disables keep-alive, stops the server and records a stop of
        // SyncKeepAliveService.
        screen.preferences.get("syncEnabled").performClick();
        Jobs.idle();
        assertFalse(app.getGraph().getSettings().isKeepAliveEnabled());
        assertFalse(sync.serving);
        assertEquals(SyncKeepAliveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The fragment shown is read again instead of reusing screen, so the click goes to the
        // instance the manager holds now.
        SettingsFragment shown = (SettingsFragment) screen.getParentFragmentManager().findFragmentById(android.R.id.content);
        shown.preferences.get("syncEnabled").performClick();
        Jobs.idle();
        // Switching on records a start of SyncKeepAliveService and the server serves again.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncKeepAliveService.class.getName(), started.getComponent().getClassName());
        assertTrue(Jobs.waitFor(() -> sync.serving));
        // Switched off again, so no server of this test stays behind.
        shown = (SettingsFragment) screen.getParentFragmentManager().findFragmentById(android.R.id.content);
        // Switched off once more, so the server does not outlive this test.
        shown.preferences.get("syncEnabled").performClick();
        Jobs.idle();
    }

    @Test
    public void keepAliveServiceRunsTheSyncWhileItIsOn() throws Exception {
        FenreVelApp app = Jobs.app();
        ServiceController<SyncKeepAliveService> service = Robolectric.buildService(SyncKeepAliveService.class,
                new Intent(app, SyncKeepAliveService.class)).create().startCommand(0, 1);
        assertEquals(4711, shadowOf(service.get()).getLastForegroundNotificationId());
        SearchRepository sync = app.getGraph().getSync();
        assertTrue(Jobs.waitFor(() -> sync.serving));

        // Switched off: the service stops itself at its next start.
        app.getGraph().getContext().getSharedPreferences("iw_sync", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit();
        ServiceController<SyncKeepAliveService> again = Robolectric.buildService(SyncKeepAliveService.class,
                new Intent(app, SyncKeepAliveService.class)).create().startCommand(0, 2);
        assertTrue(shadowOf(again.get()).isStoppedBySelf());
        // Switched back on for the tests that follow.
        app.getGraph().getContext().getSharedPreferences("iw_sync", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();
    }

    @Test
    public void sealedPayloadOpensOnlyUnderTheSameSecret() {
        // The two records differ only in their URL, so the keys derived from them differ.
        AccountRecord shared = new AccountRecord(1, "Demo", "M3U", "http://a/", true, 0, null, null, null, null, 0, 0,
                false, null, null, null, null, null, null, null, null, null, null, 0);
        AccountRecord other = new AccountRecord(1, "Demo", "M3U", "http://b/", true, 0, null, null, null, null, 0, 0,
                false, null, null, null, null, null, null, null, null, null, null, 0);
        // The associated data binds the path, both ids, the playlist names and a flag; changing
        // any of them should make open fail.
        byte[] data = SyncCodec.associatedData("/sync/state", "a", "b", List.of("Demo"), false);
        String sealed = SyncCodec.seal("{\"x\":1}", data, SyncKeys.fromTables(List.of(shared)));
        // Same keys and same data: the payload comes back unchanged.
        assertEquals("{\"x\":1}", SyncCodec.open(sealed, data, SyncKeys.fromTables(List.of(shared))));
        // Keys from the other record open nothing, nor do the right keys with data built for
        // another path.
        assertNull(SyncCodec.open(sealed, data, SyncKeys.fromTables(List.of(other))));
        assertNull(SyncCodec.open(sealed, SyncCodec.associatedData("/sync/apply", "a", "b", List.of("Demo"), false),
                SyncKeys.fromTables(List.of(shared))));
    }

    /** A device's own database and sync engine, holding the playlist both devices share. */
    private static SearchRepository device(String name, FenreVelDatabase_Impl db) throws Exception {
        DeviceContext device = new DeviceContext(Jobs.app(), Files.createTempDirectory(name).toFile());
        // Each device gets its own temp folder and database file, named after the device.
        db.open(device, name + ".db", Collections.emptyList());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> db.historyDao().ensureDefaultProfile(c));
        // Both devices hold playlist 1, so favourite refs like "1:one" mean the same playlist on
        // each.
        sql(db, "INSERT INTO playlists (id, name, type, url, content, position) VALUES (1, 'Merge', 'M3U', 'http://merge.test/a.m3u', 'TV_AND_VOD', 0)");
        return new SearchRepository(device, db, new SessionRef());
    }

    /** One sync of [here] with [peer] on 127.0.0.1, as the sync loop runs it; a busy peer is asked again. */
    private static void syncWith(SearchRepository here, SearchRepository peer, String peerId) throws Exception {
        // The peer's sync server port, read from its listening socket.
        int port = ((ServerSocket) peer.timeline.socket).getLocalPort();
        // Retries a busy peer every 100 ms, up to 21 attempts; any other exception, or a busy
        // answer at i == 20, is rethrown.
        for (int i = 0; ; i++) {
            try {
                // Sync is called directly with the peer's id and a loopback address, without
                // discovery.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> here.syncWith(peerId, new kotlin.Pair<>("127.0.0.1", port), c));
                return;
            } catch (Exception e) {
                if (!(e instanceof unnamed.PeerBusyException) || i == 20) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** The 3-way merge against the saved base: a favourite deleted on either side is deleted on the other. */
    @Test
    public void threeWayMergeCarriesDeletesBothWays() throws Exception {
        FenreVelDatabase_Impl a = new FenreVelDatabase_Impl();
        FenreVelDatabase_Impl b = new FenreVelDatabase_Impl();
        SearchRepository here = device("merge_a", a);
        SearchRepository peer = device("merge_b", b);
        sql(a, "INSERT INTO favorites (profileId, kind, ref, position, addedAt) VALUES (1, 'CHANNEL', '1:one', 0, 1)");
        sql(a, "INSERT INTO favorites (profileId, kind, ref, position, addedAt) VALUES (1, 'CHANNEL', '1:two', 1, 2)");
        peer.running = true;
        peer.start();
        // The peer's device id, written into its data folder by start.
        String peerId = new String(Files.readAllBytes(new File(peer.getDataDir(), "device-id").toPath()), StandardCharsets.UTF_8).trim();

        // The first sync brings both of this device's favourites to the peer.
        syncWith(here, peer, peerId);
        assertEquals(Set.of(":one", ":two"), favorites(b));
        // Deleted here after the last sync: the peer still holds it at the base's version, so it goes there too.
        sql(a, "DELETE FROM favorites WHERE ref = '1:one'");
        syncWith(here, peer, peerId);
        assertEquals(Set.of(":two"), favorites(b));
        assertEquals(Set.of(":two"), favorites(a));
        // Deleted on the peer: this device's copy is at the base's version, so it is deleted here.
        sql(b, "DELETE FROM favorites WHERE ref = '1:two'");
        syncWith(here, peer, peerId);
        assertEquals(Set.of(), favorites(a));
        assertEquals(Set.of(), favorites(b));
    }
}
