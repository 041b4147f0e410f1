package unnamed;

/** Player buffer size setting (AppSettings.buffer). */
public enum FontSize {
    MEDIUM
}
