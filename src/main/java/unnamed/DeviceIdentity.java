/*
 * Produces a per-app device id and a display name for the device. getDeviceId returns the value
 * cached in the static field when one exists. Otherwise it hashes the ANDROID_ID together with the
 * package name using SHA-256. When there is no usable ANDROID_ID, it reuses an id stored under
 * notices/device-id, or creates a random one and writes it to that file. getDeviceName builds a
 * label of at most 80 characters from the manufacturer and model.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;

import kotlin.text.Charsets;

public abstract class DeviceIdentity {
    /**
     * Volatile, so a value cached by one thread is seen by others. Two threads that both find it
     * null may each compute an id, and the last write stays.
     */
    public static volatile String cachedId;
    /**
     * A stored id is reused only if it is exactly 16 lowercase hex characters.
     */
    public static final RegexPattern ID_PATTERN = new RegexPattern("^[0-9a-f]{16}$");

    public static String getDeviceId(Context context) {
        try {
            String deviceId = null;
            context.getClass();
            String str = cachedId;
            if (str != null) {
                return str;
            }
            Context applicationContext = context.getApplicationContext();
            Object obj;
            try {
                // Any Throwable from the settings lookup is wrapped and then turned into null, so
                // a failed lookup takes the file path instead of propagating.
                obj = Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
            } catch (Throwable t) {
                obj = new FailureResult2(t);
            }
            if (obj instanceof FailureResult2) {
                obj = null;
            }
            String androidId = (String) obj;
            // "9774d56d682e549c" is ignored as an invalid ANDROID_ID value.
            if (androidId != null && !StringUtils.isBlank(androidId) && !androidId.equals("9774d56d682e549c")) {
                // Joining the package name into the hashed text gives each app on the same device
                // a different id, even though ANDROID_ID is shared.
                String joined = StringUtil.joinWith(androidId, "|", applicationContext.getPackageName());
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                Charset charset = Charsets.UTF_8;
                byte[] bytes = joined.getBytes(charset);
                bytes.getClass();
                byte[] hash = digest.digest(bytes);
                hash.getClass();
                // The digest bytes are formatted and joined without separators, and the result is
                // cut to its first 16 characters.
                deviceId = StringUtils.take(ByteUtils.joinToString(hash, "", new ByteFormatter((byte) 19), 30), 16);
            } else {
                File file = new File(applicationContext.getFilesDir(), "notices/device-id");
                File existingFile = file.exists() ? file : null;
                if (existingFile != null) {
                    String trim = StringUtils.trim(ScopeProvider.readText(existingFile)).toString();
                    if (trim != null) {
                        // A file whose trimmed text fails the pattern is ignored; a new id is then
                        // generated and overwrites it.
                        String storedId = ID_PATTERN.matches(trim) ? trim : null;
                        if (storedId != null) {
                            cachedId = storedId;
                            return storedId;
                        }
                    }
                }
                // Eight random bytes from SecureRandom are formatted and joined into the new id.
                byte[] randomBytes = new byte[8];
                new SecureRandom().nextBytes(randomBytes);
                deviceId = ByteUtils.joinToString(randomBytes, "", new ByteFormatter((byte) 18), 30);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    // Creates the notices directory first; writeText would otherwise fail on a
                    // fresh install where that directory is missing.
                    parentFile.mkdirs();
                }
                ScopeProvider.writeText(file, deviceId);
            }
            cachedId = deviceId;
            return deviceId;
        } catch (Throwable thrown) {
            // Errors from MessageDigest or file I/O leave the method unchanged and undeclared;
            // they are not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Capitalizes only the first letter of the manufacturer. If the model already begins with it
     * (the case-insensitive flag is set), the model is used alone; otherwise the two are joined
     * with a space. For example, maker "zeta" with model "Z1" gives "Zeta Z1", and model "Zeta Z1"
     * gives just "Zeta Z1". The result is trimmed and cut to 80 characters.
     */
    public static String getDeviceName() {
        String model = Build.MANUFACTURER;
        if (model == null) {
            model = "";
        }
        String str = model;
        if (str.length() > 0) {
            String valueOf = String.valueOf(str.charAt(0));
            valueOf.getClass();
            String upperCase = valueOf.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            String substring = str.substring(1);
            str = upperCase.concat(substring);
        }
        String str2 = Build.MODEL;
        if (str2 == null) {
            str2 = "";
        }
        return StringUtils.take(StringUtils.trim(StringSearch.startsWith(str2, str, true) ? str2 : StringUtil.joinWith(str, " ", str2)).toString(), 80);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
