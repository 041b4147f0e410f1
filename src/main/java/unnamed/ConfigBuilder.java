/*
 * Holds changeable copies of ConfigSettings' flags, maps, quality mode and bitrate cap beside the
 * inherited track selection builder state. The copy constructor starts from an existing settings
 * object. The setters return this for chaining, and sync() passes maxVideoBitrate to the base
 * builder's own setter.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/** Builds ConfigSettings: the flags it carries beside the track selection parameters. */
public class ConfigBuilder extends BaseConfigBuilder {
    public boolean enableCache;
    public boolean enableLogging;
    public boolean enableRetry;
    public boolean enableTls;
    public boolean allowRedirects;
    public boolean verbose;
    public boolean strictMode;
    public boolean compress;
    /**
     * The no-argument constructor gets fresh, empty maps.
     */
    public SparseArray typeMaps = new SparseArray();
    public SparseBooleanArray enabledKeys = new SparseBooleanArray();
    /** The player's quality choice (PlayerSettings.qualityMode). */
    public int qualityMode;
    /**
     * Starts at Integer.MAX_VALUE, so no bitrate is above the cap until a smaller one is set.
     */
    public int maxVideoBitrate = Integer.MAX_VALUE;
    /** Whether tracks beyond what the device reports it can play may be selected. */
    public boolean exceedCapabilitiesAllowed = true;

    public ConfigBuilder() {
        super();
    }

    public ConfigBuilder(ConfigSettings settings) {
        super(settings);
        enableCache = settings.enableCache;
        enableLogging = settings.enableLogging;
        enableRetry = settings.enableRetry;
        enableTls = settings.enableTls;
        allowRedirects = settings.allowRedirects;
        verbose = settings.verbose;
        strictMode = settings.strictMode;
        compress = settings.compress;
        // The maps are assigned by reference, so this builder and the source settings share the
        // same map objects.
        typeMaps = settings.typeMaps;
        enabledKeys = settings.enabledKeys;
        qualityMode = settings.qualityMode;
        maxVideoBitrate = settings.maxVideoBitrate;
        exceedCapabilitiesAllowed = settings.exceedCapabilitiesAllowed;
    }

    /** The preferred language for both audio and subtitles, best first. */
    public ConfigBuilder setPreferredLanguages(String[] languages) {
        setPreferredAudioLanguages(languages);
        setPreferredTextLanguages(languages);
        return this;
    }

    public ConfigBuilder setExceedCapabilitiesAllowed(boolean allowed) {
        exceedCapabilitiesAllowed = allowed;
        return this;
    }

    @Override
    protected BaseConfigBuilder sync() {
        // maxVideoBitrate is a plain field, so values written to it reach the base builder only
        // when sync() runs.
        setMaxVideoBitrate(maxVideoBitrate);
        return this;
    }
}
