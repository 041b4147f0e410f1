package unnamed;

/**
 * How a notice is limited: INFO by times shown, ACTION by times acted on (or once handled),
 * MUST_OK until confirmed, LAUNCH by app launches while it is active.
 */
public enum NoticeType {
    INFO,
    ACTION,
    MUST_OK,
    LAUNCH;

    /** The type named in the feed; unknown names count as INFO. */
    public static NoticeType of(String name) {
        for (NoticeType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return INFO;
    }
}
