/*
 * Tests the update notice flow over HTTPS against a local BackendServer. A self-signed certificate
 * is made once with keytool and set as the JVM's trust store. Each test starts a fresh server on
 * its own temp directory and points fenrevel.endpoints at it, then writes an APK and a notices
 * feed into that directory. checkAndOpen runs the startup notice check, waits for the feed and
 * launches MainActivity until the update panel shows. The tests then press the panel's buttons and
 * check the installer intent, the panel state or the updates cache directory.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrevel.player.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HexFormat;

import backend.BackendServer;
import unnamed.AppComponent;
import unnamed.HomeScreenPublisher;
import unnamed.SqlPlaceholderUtils;
import unnamed.StartupTask;

/** The update check and install against the backend stand-in over https. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UpdateJobsTest {
    /**
     * The same password serves as the keystore password for keytool and as the trust-store
     * password.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();
    /**
     * Created once in certificate and shared by every test in the class.
     */
    private static Path keyStore;
    private BackendServer backend;
    private Path data;

    /** A self-signed certificate for 127.0.0.1 that this test's JVM alone trusts, as a device trusts a real update host. */
    @BeforeClass
    public static void certificate() throws Exception {
        keyStore = Files.createTempDirectory("tls").resolve("backend.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "backend", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        // The merged output is read to the end so keytool cannot block on a full pipe before
        // waitFor.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        // These JVM-wide properties only take effect if they are set before the default SSL
        // context is built, which is why this runs in @BeforeClass.
        System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Before
    public void start() throws Exception {
        // A fresh directory per test, so a feed or APK from an earlier test cannot be served.
        data = Files.createTempDirectory("backend");
        backend = BackendServer.startHttps(0, data, keyStore, PASSWORD);
        // Points the app's endpoint base at this server's functions/v1/ path; stop clears it
        // again.
        System.setProperty("fenrevel.endpoints", backend.base() + "functions/v1/");
        // The user has let the app install updates.
        shadowOf(Jobs.app().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("fenrevel.endpoints");
        HomeScreenPublisher.Companion.setInstance(null);
        // The graph is one per process; the next test's app builds its own.
        AppComponent.instance = null;
    }

    /** Serves version 4 of the app as [apk] with the feed's [sha256] and [more] fields. */
    private void serveUpdate(byte[] apk, String sha256, String more) throws Exception {
        // The APK is written to apk/fenrevel-4.apk, and the feed's url names that same path. The
        // size is always the real byte count, while sha256 is whatever the caller passes, so it
        // can be made not to match.
        Files.write(Files.createDirectories(data.resolve("apk")).resolve("fenrevel-4.apk"), apk);
        // more is appended as is inside the update object, so it must begin with a comma. For
        // example, ,"minVersion":4 yields versionCode 4 and minVersion 4.
        Files.writeString(Files.createDirectories(data.resolve("functions/v1")).resolve("notices"),
                "{\"updates\":[{\"platform\":\"tv\",\"kind\":\"web\",\"versionCode\":4,\"versionName\":\"1.4\","
                        + "\"changes\":[\"Faster guide\"],\"url\":\"" + backend.base() + "apk/fenrevel-4.apk\","
                        + "\"sha256\":\"" + sha256 + "\",\"size\":" + apk.length + more + "}]}");
    }

    private static String sha256(byte[] bytes) throws Exception {
        // The SHA-256 digest as lowercase hex, the form written into the feed's sha256 field.
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    }

    /** The system's package parser reads the downloaded file as version 4 of this app, signed as the installed one. */
    private static void systemReadsTheUpdate() {
        PackageManager pm = Jobs.app().getPackageManager();
        Signature signer = new Signature("3082010a");
        // The installed package and the archive are given the same Signature, so both report
        // identical signers.
        shadowOf(pm).getInternalMutablePackageInfo(Jobs.app().getPackageName()).signatures = new Signature[] {signer};
        PackageInfo archive = new PackageInfo();
        archive.packageName = Jobs.app().getPackageName();
        archive.setLongVersionCode(4);
        archive.signatures = new Signature[] {signer};
        // The shadow answers only for this exact path under the cache directory,
        // updates/update-4.apk.
        File file = new File(Jobs.app().getCacheDir(), "updates/update-4.apk");
        shadowOf(pm).setPackageArchiveInfo(file.getPath(), archive);
    }

    /** The notice check FenreVelApp.onCreate launches, then the launcher's MainActivity with the update panel up. */
    private static MainActivity checkAndOpen() throws InterruptedException {
        FenreVelApp app = Jobs.app();
        // Runs a StartupTask on app.scope, as the application's start does. The test then polls
        // until the notices feed is non-null.
        SqlPlaceholderUtils.launch(app.scope, null, null, new StartupTask(app, null, (byte) 1), 3);
        assertTrue(Jobs.waitFor(() -> app.getNotices().getFeed() != null));
        MainActivity activity = Jobs.launch().get();
        // The panel appears asynchronously after launch and is found by its tag, not by an id.
        assertTrue(Jobs.waitFor(() -> panel(activity) != null));
        return activity;
    }

    private static View panel(MainActivity activity) {
        // Searches the whole content view for the tag iw_notice_panel; null means no panel is
        // showing.
        return activity.findViewById(android.R.id.content).findViewWithTag("iw_notice_panel");
    }

    /** The system installer's intent among the activities started since the last look, if any. */
    private static Intent installer() {
        // Consumes started activities in order and returns the first ACTION_VIEW with the APK MIME
        // type, or null. Any activity before it is discarded.
        for (Intent i = shadowOf(Jobs.app()).getNextStartedActivity(); i != null; i = shadowOf(Jobs.app()).getNextStartedActivity()) {
            if ("application/vnd.android.package-archive".equals(i.getType()) && Intent.ACTION_VIEW.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void updateIsDownloadedOverHttpsAndHandedToTheInstaller() throws Exception {
        byte[] apk = "version 4 of the app".getBytes(StandardCharsets.UTF_8);
        serveUpdate(apk, sha256(apk), "");
        systemReadsTheUpdate();
        View panel = panel(checkAndOpen());
        panel.findViewById(R.id.notice_primary).performClick();
        // A one-element array lets the lambda store the intent it found, which a local variable
        // assigned inside a lambda cannot do.
        Intent[] install = new Intent[1];
        assertTrue(Jobs.waitFor(() -> (install[0] = installer()) != null));
        // The installer gets a content URI under the app's updates authority rather than a file
        // path.
        assertEquals("com.fenrevel.player.updates", install[0].getData().getAuthority());
        // The installer reads the downloaded file through UpdateFileProvider.
        try (InputStream in = Jobs.app().getContentResolver().openInputStream(install[0].getData())) {
            // The bytes read back through the provider must equal the bytes served, which shows
            // the download was saved whole.
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void forcedUpdateHasNoLaterAndBackKeepsIt() throws Exception {
        byte[] apk = "version 4 of the app".getBytes(StandardCharsets.UTF_8);
        // minVersion equals the offered versionCode. The test expects no secondary button, and a
        // panel that still shows after Back.
        serveUpdate(apk, sha256(apk), ",\"minVersion\":4");
        MainActivity activity = checkAndOpen();
        assertEquals(View.GONE, panel(activity).findViewById(R.id.notice_secondary).getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets the Back handling run before the panel is checked again.
        Jobs.idle();
        assertNotNull(panel(activity));
        assertEquals(View.VISIBLE, panel(activity).findViewById(R.id.notice_primary).getVisibility());
    }

    @Test
    public void fileWithAnotherChecksumIsRefused() throws Exception {
        byte[] apk = "a file changed on the way".getBytes(StandardCharsets.UTF_8);
        // The feed's checksum is taken from different bytes, while the size matches the served
        // file, so only the hash disagrees.
        serveUpdate(apk, sha256("version 4 of the app".getBytes(StandardCharsets.UTF_8)), "");
        // Package info is still supplied, so the refusal comes from the checksum alone.
        systemReadsTheUpdate();
        View panel = panel(checkAndOpen());
        panel.findViewById(R.id.notice_primary).performClick();
        TextView status = panel.findViewById(R.id.notice_status);
        // The status text is polled because the download and the check finish asynchronously after
        // the click.
        assertTrue(Jobs.waitFor(() -> status.getText().toString().equals("wrong checksum")));
        assertNull(installer());
        // No installer intent is started, and the updates directory is left empty after the
        // refused download.
        assertEquals(0, new File(Jobs.app().getCacheDir(), "updates").list().length);
    }
}
