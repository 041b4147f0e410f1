package unnamed

import kotlinx.serialization.Serializable

/** Login details as stored encrypted: "xtream" with username and password, or a "stalker" portal device. */
@Serializable
data class CredentialPayload(
    @JvmField val type: String,
    @JvmField val username: String? = null,
    @JvmField val password: String? = null,
    @JvmField val portal: String? = null,
    @JvmField val mac: String? = null,
    @JvmField val serial: String? = null,
    @JvmField val deviceId: String? = null,
    @JvmField val signature: String? = null,
) {
    /** The Java form of the defaults: absent values are passed as null, so [mask] changes nothing. */
    constructor(
        type: String, username: String?, password: String?, portal: String?, mac: String?, serial: String?,
        deviceId: String?, signature: String?, mask: Int,
    ) : this(type, username, password, portal, mac, serial, deviceId, signature)
}
