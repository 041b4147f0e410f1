package unnamed;

/**
 * Masks credentials in messages that are shown or reported: the values of user, password, token
 * and MAC parameters, and the user info of a URL, become "***".
 */
public class MessageSanitizer {
    public static final RegexPattern PATTERN =
            new RegexPattern("(?i)\\b(username|user|password|pass|pwd|token|mac)=([^&\\s]+)");
    private static final RegexPattern USER_INFO = new RegexPattern("(?i)\\b([a-z][a-z0-9+.-]*://)[^/@\\s]+@");

    protected MessageSanitizer() {
    }

    public static String sanitize(String text) {
        if (text == null) return null;
        String masked = PATTERN.pattern.matcher(text).replaceAll("$1=***");
        return USER_INFO.pattern.matcher(masked).replaceAll("$1***@");
    }
}
