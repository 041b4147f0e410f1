/*
 * Builds the Authorization header value for a server challenge held as type, realm, nonce and
 * opaque. Type 1 gives a Basic header from the Base64 of username:password. Type 2 gives a Digest
 * header whose response is computed with MD5. Any other type fails with MalformedDataException.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class HttpAuthHeader {
    public final byte authType;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public HttpAuthHeader(int type, String realm, String nonce, String opaque) {
        this.authType = (byte) type;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    public final String buildAuthorization(Credentials credentials, Uri uri, String method) throws MalformedDataException {
        String opaque = this.opaque;
        String realm = this.realm;
        String nonce = this.nonce;
        byte authType = this.authType;
        if (authType == 1) {
            String userInfo = credentials.username + ":" + credentials.password;
            Charset charset = RtspMessageChannel.UTF8_CHARSET;
            // NO_WRAP keeps the Base64 text on one line, because a line break would end the
            // header.
            String encoded = Base64.encodeToString(userInfo.getBytes(charset), Base64.NO_WRAP);
            String defaultLabel = BinarySearchUtil.DEFAULT_LABEL;
            Locale locale = Locale.US;
            return StringUtil.concat("Basic ", encoded);
        }
        if (authType != 2) {
            // Types other than 1 and 2 are reported as malformed data that wraps an
            // UnsupportedOperationException.
            throw new MalformedDataException(null, new UnsupportedOperationException(), false, 4);
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The second hashed part is the request method joined with the uri by ':'.
            String secondInput = method + ":" + uri;
            String firstInput = credentials.username + ":" + realm + ":" + credentials.password;
            Charset charset = RtspMessageChannel.UTF8_CHARSET;
            // response = toHex(MD5(toHex(MD5(username:realm:password)) + ":" + nonce + ":" +
            // toHex(MD5(method:uri)))), with strings encoded through
            // RtspMessageChannel.UTF8_CHARSET; one MessageDigest is reused because digest() resets
            // it after each call.
            String response = BinarySearchUtil.toHex(messageDigest.digest((BinarySearchUtil.toHex(messageDigest.digest(firstInput.getBytes(charset))) + ":" + nonce + ":" + BinarySearchUtil.toHex(messageDigest.digest(secondInput.getBytes(charset)))).getBytes(charset)));
            // The opaque value is echoed back only when the challenge carried a non-empty one.
            if (opaque.isEmpty()) {
                return String.format(Locale.US, "Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"", credentials.username, realm, nonce, uri, response);
            }
            return String.format(Locale.US, "Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\", opaque=\"%s\"", credentials.username, realm, nonce, uri, response, opaque);
        } catch (NoSuchAlgorithmException e) {
            // A platform without MD5 shows up as malformed data rather than as a checked security
            // exception.
            throw new MalformedDataException(null, e, false, 4);
        }
    }
}
