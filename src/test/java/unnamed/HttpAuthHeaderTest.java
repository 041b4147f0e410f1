package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpAuthHeaderTest {
    @Test
    public void digestResponseHashesTheRequestMethodWithTheUri() throws Exception {
        Uri uri = Uri.parse("rtsp://cam.example/stream");
        String header = new HttpAuthHeader(2, "cams", "n0nce", "")
                .buildAuthorization(new Credentials("ann", "secret"), uri, "DESCRIBE");
        String response = md5(md5("ann:cams:secret") + ":n0nce:" + md5("DESCRIBE:" + uri));
        assertEquals("Digest username=\"ann\", realm=\"cams\", nonce=\"n0nce\", uri=\"" + uri + "\", response=\""
                + response + "\"", header);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
