package unnamed;

/** Guide row density setting (AppSettings.guideDensity). */
public enum ThemeMode {
    NORMAL
}
