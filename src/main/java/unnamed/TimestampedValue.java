/*
 * Pairs a fixed time in milliseconds with a zone provider and optional text, and parses that text
 * on demand.
 */
package unnamed;

public final class TimestampedValue extends TimeBase {
    public final String text;
    public final long timeMillis;
    public final ZoneProvider zone;

    public TimestampedValue(String text, long timeMillis, ZoneProvider zoneProvider) {
        this.timeMillis = timeMillis;
        this.zone = zoneProvider;
        this.text = text;
    }

    @Override // unnamed.TimeBase
    public final Zone getZone() {
        return this.zone;
    }

    @Override // unnamed.TimeBase
    public final long getTimeMillis() {
        return this.timeMillis;
    }

    /**
     * Returns null both for missing text and for text that findAnyOf rejects with
     * IllegalArgumentException, so callers cannot tell the two cases apart.
     */
    @Override // unnamed.TimeBase
    public final Logger3 parseInstant() {
        String text = this.text;
        if (text != null) {
            Logger3Companion companion = Logger3.Companion;
            try {
                return FindKt.findAnyOf(text);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
