package unnamed;

/**
 * How the player chooses tracks. The defaults keep the track selector's own behaviour: automatic
 * quality, no preferred language, the selector's bitrate cap, and tracks beyond the device's
 * declared capabilities allowed when nothing else plays.
 */
public final class PlayerSettings {
    public int qualityMode;
    public String preferredLanguage;
    public boolean limitBitrate = true;
    public boolean strictCapabilities;
}
