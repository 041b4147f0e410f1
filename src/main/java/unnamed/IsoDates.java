package unnamed;

/**
 * UTC calendar helpers for ISO-8601 dates and timestamps.
 */
public abstract class IsoDates {
    /** {@code yyyy-MM-ddThh:mm:ss[.fff]} followed by {@code Z} or a zero offset. */
    public static final RegexPattern DATETIME_PATTERN = new RegexPattern(
            "(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})(?:\\.\\d+)?" +
                    "(Z|[+-]00:?00)");

    public static final RegexPattern DATE_PATTERN = new RegexPattern("(\\d{4})-(\\d{2})-(\\d{2})");

    /** Days since the epoch (1970-01-01) for a UTC calendar date. */
    public static long toEpochDay(int year, int month, int day) {
        // Years are counted from March, so January and February belong to the previous year and a
        // leap day falls at the end of the shifted year. Example: 1970-01-01 gives y 1969, era 4,
        // yoe 369, doy 306, doe 135080, and 4 * 146097 + 135080 - 719468 = 0.
        long y = (month <= 2 ? year - 1 : year);
        // floorDiv keeps years before 0 in the correct 400-year era of 146097 days.
        long era = Math.floorDiv(y, 400);
        long yoe = y - era * 400;
        long doy = (153 * ((month + 9) % 12) + 2) / 5 + day - 1;
        long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return era * 146097 + doe - 719468;
    }

    /**
     * The UTC {@code yyyy-MM-dd} date of an instant given in epoch milliseconds;
     * the day-level inverse of {@link #toEpochDay}.
     */
    public static String toIsoDate(long epochMillis) {
        // floorDiv rounds instants before 1970 down, so -1 ms gives 1969-12-31.
        long z = Math.floorDiv(epochMillis, 86400000L) + 719468;
        long era = Math.floorDiv(z, 146097);
        long doe = z - era * 146097;
        long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        long y = yoe + era * 400;
        long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        long mp = (5 * doy + 2) / 153;
        int day = (int) (doy - (153 * mp + 2) / 5 + 1);
        int month = (int) (mp < 10 ? mp + 3 : mp - 9);
        int year = (int) (y + (month <= 2 ? 1 : 0));
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /**
     * The whole calendar days from {@code isoStartDate} to {@code isoEndDate}
     * (UTC `yyyy-MM-dd`); {@code null} when either fails to parse.
     */
    public static Long daysBetween(String isoStartDate, String isoEndDate) {
        // Month and day are not range-checked. The result is negative when the end precedes the
        // start. Example: 2024-02-28 to 2024-03-01 gives 2.
        AppComponents start = DATE_PATTERN.match(isoStartDate);
        if (start == null)
            return null;
        AppComponents end = DATE_PATTERN.match(isoEndDate);
        if (end == null)
            return null;
        long startDay = toEpochDay(Integer.parseInt(start.getCallbacks().get(1)),
                Integer.parseInt(start.getCallbacks().get(2)), Integer.parseInt(start.getCallbacks().get(3)));
        long endDay = toEpochDay(Integer.parseInt(end.getCallbacks().get(1)),
                Integer.parseInt(end.getCallbacks().get(2)), Integer.parseInt(end.getCallbacks().get(3)));
        return endDay - startDay;
    }

    /**
     * Parse an ISO-8601 UTC instant ({@code yyyy-MM-ddThh:mm:ss[.fff]} with
     * {@code Z} or a zero offset) to epoch milliseconds, or {@code null} when
     * it doesn't match.
     */
    public static Long parseIsoTimestamp(String iso) {
        if (iso == null)
            return null;
        // Surrounding whitespace is trimmed before matching.
        String s = StringUtils.trim(iso).toString();
        AppComponents m = DATETIME_PATTERN.match(s);
        if (m == null)
            return null;
        int y = Integer.parseInt(m.getCallbacks().get(1)), mo = Integer.parseInt(m.getCallbacks().get(2));
        int d = Integer.parseInt(m.getCallbacks().get(3)), h = Integer.parseInt(m.getCallbacks().get(4));
        int mi = Integer.parseInt(m.getCallbacks().get(5)), sec = Integer.parseInt(m.getCallbacks().get(6));
        // the offset group only accepts UTC forms, so it is not applied
        long days = toEpochDay(y, mo, d);
        // Fractional seconds are matched but not captured, so the result is truncated to whole
        // seconds. The long constants keep the int fields from overflowing. Example:
        // 1970-01-02T01:00:00Z gives 86400000 + 3600000 = 90000000.
        return days * 86400_000L + h * 3_600_000L + mi * 60_000L + sec * 1_000L;
    }

    public static String dayKey(long epochMillis) {
        return toIsoDate(epochMillis);
    }

    public static Long parseTime(String iso) {
        return parseIsoTimestamp(iso);
    }
}
