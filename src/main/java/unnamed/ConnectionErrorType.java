package unnamed;

/** Why a stream failed, as shown in the error details. */
public enum ConnectionErrorType {
    NETWORK,
    TIMEOUT,
    DNS,
    REFUSED,
    HTTP,
    AUTH,
    NOT_FOUND,
    UNSUPPORTED_FORMAT,
    DECODER,
    DRM,
    BEHIND_LIVE_WINDOW,
    UNKNOWN
}
