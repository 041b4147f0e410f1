package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * One entry of the update feed: a build for a platform ("tv") and install kind (PlaybackKind key),
 * where to get it (url, with its SHA-256 and size) and when it becomes required (minVersion,
 * forceAfter as an ISO timestamp).
 */
public final class UpdateInfo {
    public final String platform;
    public final String kind;
    public final long versionCode;
    /** versionCode under the name the notice state reads. */
    public final long version;
    public final String versionName;
    public final String title;
    public final List<String> changes;
    public final String url;
    /** url under the name the install action reads. */
    public final String downloadUrl;
    public final String sha256;
    public final long size;
    public final long minVersion;
    public final String forceAfter;
    public final String notes;

    public UpdateInfo(String platform, String kind, long versionCode, String versionName, String title,
            List<String> changes, String url, String sha256, long size, long minVersion, String forceAfter,
            String notes) {
        this.platform = platform;
        this.kind = kind;
        this.versionCode = versionCode;
        this.version = versionCode;
        this.versionName = versionName;
        this.title = title;
        this.changes = changes;
        this.url = url;
        this.downloadUrl = url;
        this.sha256 = sha256;
        this.size = size;
        this.minVersion = minVersion;
        this.forceAfter = forceAfter;
        this.notes = notes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo that = (UpdateInfo) other;
        return versionCode == that.versionCode && size == that.size && minVersion == that.minVersion
                && Objects.equals(platform, that.platform) && Objects.equals(kind, that.kind)
                && Objects.equals(versionName, that.versionName) && Objects.equals(title, that.title)
                && Objects.equals(changes, that.changes) && Objects.equals(url, that.url)
                && Objects.equals(sha256, that.sha256) && Objects.equals(forceAfter, that.forceAfter)
                && Objects.equals(notes, that.notes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(platform, kind, versionCode, versionName, title, changes, url, sha256, size, minVersion,
                forceAfter, notes);
    }
}
