package unnamed;

public final class StalkerDevice implements PlaylistRequest {
    public final String deviceId2;
    public final String deviceId1;
    public final String mac;
    public final String serialNumber;
    public final String signature;

    public StalkerDevice(String mac, String serialNumber, String deviceId1, String deviceId2, String signature) {
        // Throws NullPointerException on a null mac; mac is the only required field, and hashCode
        // relies on it being non-null.
        mac.getClass();
        this.mac = mac;
        this.serialNumber = serialNumber;
        this.deviceId1 = deviceId1;
        this.deviceId2 = deviceId2;
        this.signature = signature;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StalkerDevice)) {
            return false;
        }
        StalkerDevice other = (StalkerDevice) obj;
        // All five fields take part, including the optional ones.
        return Intrinsics.c(this.mac, other.mac) && Intrinsics.c(this.serialNumber, other.serialNumber) && Intrinsics.c(this.deviceId1, other.deviceId1) && Intrinsics.c(this.deviceId2, other.deviceId2) && Intrinsics.c(this.signature, other.signature);
    }

    public final int hashCode() {
        int macHash = this.mac.hashCode() * 31;
        String serialNumber = this.serialNumber;
        // A null optional field adds 0 to the hash.
        int withName = (macHash + (serialNumber == null ? 0 : serialNumber.hashCode())) * 31;
        String deviceId1 = this.deviceId1;
        int withIp = (withName + (deviceId1 == null ? 0 : deviceId1.hashCode())) * 31;
        String deviceId2 = this.deviceId2;
        int withHostname = (withIp + (deviceId2 == null ? 0 : deviceId2.hashCode())) * 31;
        String signature = this.signature;
        return withHostname + (signature != null ? signature.hashCode() : 0);
    }

    public final String toString() {
        // Only the MAC appears, cut with StringUtils.take at 8; serialNumber, deviceId1, deviceId2 and signature
        // never reach the string.
        return StringUtil.concat3("Stalker(mac=", StringUtils.take(this.mac, 8), "\u2026)");
    }
}
