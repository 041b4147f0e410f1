/*
 * Holds the option values taken from a ConfigBuilder, adding nine boolean flags, a quality mode, a
 * key set and per-key maps to what BaseConfigSettings keeps. The constructor reads each builder
 * field, and toBuilder goes the other way by handing this object to a new ConfigBuilder. equals
 * decides whether two settings objects match field by field, and walks the key set and the nested
 * maps. DEFAULT is whatever a freshly made builder produces, and it is built before the rest of
 * the static block runs.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ConfigSettings extends BaseConfigSettings {
    public static final ConfigSettings DEFAULT;
    public final boolean allowRedirects;
    public final boolean compress;
    public final boolean enableCache;
    public final boolean enableLogging;
    public final boolean enableRetry;
    public final boolean enableTls;
    public final SparseBooleanArray enabledKeys;
    public final boolean strictMode;
    /**
     * Each value is a Map. equals casts the values to Map and compares them entry by entry.
     */
    public final SparseArray typeMaps;
    public final boolean verbose;
    public final int qualityMode;
    public final boolean exceedCapabilitiesAllowed;

    static {
        DEFAULT = new ConfigSettings(new ConfigBuilder());
        StringUtil.toKeys(1000, 1001, 1002, 1003, 1004);
        StringUtil.toKeys(1005, 1006, 1007, 1008, 1009);
        StringUtil.toKeys(1010, 1011, 1012, 1013, 1014);
        BinarySearchUtil.toKey(1015);
        BinarySearchUtil.toKey(1016);
        BinarySearchUtil.toKey(1017);
        BinarySearchUtil.toKey(1018);
    }

    public ConfigSettings(ConfigBuilder configBuilder) {
        // The base class takes its share of the builder first, so super.equals and super.hashCode
        // see a fully set base part.
        super(configBuilder);
        this.enableCache = configBuilder.enableCache;
        this.enableLogging = configBuilder.enableLogging;
        this.enableRetry = configBuilder.enableRetry;
        this.enableTls = configBuilder.enableTls;
        this.allowRedirects = configBuilder.allowRedirects;
        this.verbose = configBuilder.verbose;
        this.strictMode = configBuilder.strictMode;
        this.compress = configBuilder.compress;
        // Both collections are stored by reference, not copied, so this object and the builder
        // point at the same SparseArray and SparseBooleanArray.
        this.typeMaps = configBuilder.typeMaps;
        this.enabledKeys = configBuilder.enabledKeys;
        this.qualityMode = configBuilder.qualityMode;
        this.exceedCapabilitiesAllowed = configBuilder.exceedCapabilitiesAllowed;
    }

    @Override // unnamed.BaseConfigSettings
    public final BaseConfigBuilder toBuilder() {
        return new ConfigBuilder(this);
    }

    @Override // unnamed.BaseConfigSettings
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class rather than an instanceof match.
        if (obj == null || ConfigSettings.class != obj.getClass()) {
            return false;
        }
        ConfigSettings other = (ConfigSettings) obj;
        // Base fields and the eight cheap flag checks come first, so unequal objects are usually
        // rejected before any collection is walked.
        if (!super.equals(other) || this.enableCache != other.enableCache || this.enableLogging != other.enableLogging || this.enableRetry != other.enableRetry || this.enableTls != other.enableTls || this.allowRedirects != other.allowRedirects || this.verbose != other.verbose || this.strictMode != other.strictMode || this.compress != other.compress) {
            return false;
        }
        if (this.qualityMode != other.qualityMode || this.exceedCapabilitiesAllowed != other.exceedCapabilitiesAllowed) {
            return false;
        }
        SparseBooleanArray otherKeys = other.enabledKeys;
        SparseBooleanArray keys = this.enabledKeys;
        // Sizes must match before the loop. With equal sizes, finding every key of this set in the
        // other means both hold the same keys.
        int size = keys.size();
        if (otherKeys.size() != size) {
            return false;
        }
        int i = 0;
        while (i < size) {
            if (otherKeys.indexOfKey(keys.keyAt(i)) < 0) {
                return false;
            }
            i++;
        }
        SparseArray otherMaps = other.typeMaps;
        SparseArray maps = this.typeMaps;
        int mapCount = maps.size();
        if (otherMaps.size() != mapCount) {
            return false;
        }
        for (int j = 0; j < mapCount; j++) {
            // Keys are looked up by value rather than by position, so two arrays holding the same
            // keys compare alike whatever their index order.
            int indexOfKey = otherMaps.indexOfKey(maps.keyAt(j));
            if (indexOfKey < 0) {
                return false;
            }
            Map map = (Map) maps.valueAt(j);
            Map otherMap = (Map) otherMaps.valueAt(indexOfKey);
            int entryCount = map.size();
            if (otherMap.size() != entryCount) {
                return false;
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                // containsKey tells an absent key from a key mapped to null. For example, {1=null}
                // against {2=null} passes the size check, and get(1) returns null on both sides,
                // so only this check rejects it.
                if (!otherMap.containsKey(key)) {
                    return false;
                }
                // Objects.equals treats two nulls as equal and otherwise uses the value's own
                // equals.
                if (!Objects.equals(entry.getValue(), otherMap.get(key))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // unnamed.BaseConfigSettings
    public final int hashCode() {
        // Mixes super.hashCode() with the eight flags that equals checks first. The other fields
        // leave the hash alone, and equal objects still get equal hashes because equals checks
        // those fields as well.
        return (((((((((((((((((super.hashCode() + 31) * 31) + (this.enableCache ? 1 : 0)) * 961) + (this.enableLogging ? 1 : 0)) * 961) + (this.enableRetry ? 1 : 0)) * 28629151) + (this.enableTls ? 1 : 0)) * 31) + (this.allowRedirects ? 1 : 0)) * 31) + (this.verbose ? 1 : 0)) * 31) + (this.strictMode ? 1 : 0)) * 31) + (this.compress ? 1 : 0)) * 31;
    }
}
