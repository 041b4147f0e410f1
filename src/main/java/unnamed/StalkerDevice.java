/*
 * Describes the device a Stalker-style playlist source presents, as a PlaylistRequest value made
 * of a MAC address and four optional strings. Only mac must be non-null. equals and hashCode use
 * the five constructor values, and the alias fields only repeat them. toString leaves name, ip,
 * hostname and vendor out of its text.
 */
package unnamed;

public final class StalkerDevice implements PlaylistRequest {
    public final String hostname;
    public final String ip;
    public final String mac;
    public final String name;
    public final String vendor;
    // The same values under the names of the portal login: name is the serial number, ip and
    // hostname the two device ids, vendor the signature.
    public final String macAddress;
    public final String serialNumber;
    public final String deviceId;
    public final String deviceId1;
    public final String deviceId2;
    public final String signature;

    public StalkerDevice(String mac, String name, String ip, String hostname, String vendor) {
        // Throws NullPointerException on a null mac before any field is set.
        mac.getClass();
        this.mac = mac;
        this.name = name;
        this.ip = ip;
        this.hostname = hostname;
        this.vendor = vendor;
        this.macAddress = mac;
        this.serialNumber = name;
        this.deviceId = ip;
        // ip fills both deviceId and deviceId1.
        this.deviceId1 = ip;
        this.deviceId2 = hostname;
        this.signature = vendor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StalkerDevice)) {
            return false;
        }
        StalkerDevice other = (StalkerDevice) obj;
        return Intrinsics.c(this.mac, other.mac) && Intrinsics.c(this.name, other.name) && Intrinsics.c(this.ip, other.ip) && Intrinsics.c(this.hostname, other.hostname) && Intrinsics.c(this.vendor, other.vendor);
    }

    public final int hashCode() {
        // Folds the five equals fields with multiplier 31 in equals' order, counting a null as 0.
        int macHash = this.mac.hashCode() * 31;
        String name = this.name;
        int withName = (macHash + (name == null ? 0 : name.hashCode())) * 31;
        String ip = this.ip;
        int withIp = (withName + (ip == null ? 0 : ip.hashCode())) * 31;
        String hostname = this.hostname;
        int withHostname = (withIp + (hostname == null ? 0 : hostname.hashCode())) * 31;
        String vendor = this.vendor;
        return withHostname + (vendor != null ? vendor.hashCode() : 0);
    }

    public final String toString() {
        // Only the mac, passed through StringUtils.take with 8, goes into the text.
        return StringUtil.concat3("Stalker(mac=", StringUtils.take(this.mac, 8), "\u2026)");
    }
}
