/*
 * Parses an npt time range such as npt=1.5-20 into start and end milliseconds. When no end time is
 * given, the end is the same open-end value that ZERO uses.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NptRange {
    /**
     * Start 0, with the open-end value that parse also uses when the range has no end time.
     */
    public static final NptRange ZERO = new NptRange(0L, -9223372036854775807L);
    /**
     * Group 1 is a decimal seconds value or the word now. Group 2, the end, is optional because of
     * the trailing ?.
     */
    public static final Pattern NPT_PATTERN = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");
    public final long startMs;
    public final long endMs;

    public NptRange(long start, long end) {
        this.startMs = start;
        this.endMs = end;
    }

    public static NptRange parse(String headerValue) throws MalformedDataException {
        Matcher matcher = NPT_PATTERN.matcher(headerValue);
        Pattern rtspPattern = RtspPatterns.PATTERN;
        if (!matcher.matches()) {
            throw MalformedDataException.fromIo(headerValue, (Throwable)null);
        }

        String startStr = matcher.group(1);
        if (startStr == null) {
            throw MalformedDataException.fromIo(headerValue, (Throwable)null);
        }
        String deviceInfo = PlatformUtil.DEVICE_INFO;

        long startMs;
        if (startStr.equals("now")) {
            startMs = 0L;
        } else {
            float startSec = Float.parseFloat(startStr);
            // Seconds are scaled to milliseconds and truncated toward zero, so 1.5 gives 1500 and
            // 0.0005 gives 0.
            startMs = (long)(startSec * 1000.0F);
        }

        long endMs;
        String endStr = matcher.group(2);
        if (endStr == null) {
            endMs = -9223372036854775807L;
        } else {
            float endSecF;
            try {
                endSecF = Float.parseFloat(endStr);
            } catch (NumberFormatException e) {
                throw MalformedDataException.fromIo(endStr, e);
            }
            endMs = (long)(endSecF * 1000.0F);
            // An end before the start is rejected, while an equal end is allowed. For npt=20-5,
            // the end 5000 is below 20000, so parse throws.
            if (endMs < startMs) {
                throw MalformedDataException.fromIo(headerValue, (Throwable)null);
            }
        }
        return new NptRange(startMs, endMs);
    }
}
