package unnamed;

/** A stream failure: its type and message, the HTTP status if any, the address and the attempts so far. */
public final class ConnectionDetails {
    public final ConnectionErrorType errorType;
    /** errorType under the name the player listener reads. */
    public final ConnectionErrorType type;
    public final String message;
    public final Integer httpStatus;
    public final String address;
    public final int attempts;

    /** True while the player will try the stream again: a retryable failure with attempts left. */
    public boolean getRetrying() {
        return attempts > 0 && attempts < 5 && PlaybackController.retryableErrorCodes.contains(errorType);
    }

    public ConnectionDetails(ConnectionErrorType errorType, String message, Integer httpStatus, String address, int attempts) {
        this.errorType = errorType;
        this.type = errorType;
        this.message = message;
        this.httpStatus = httpStatus;
        this.address = address;
        this.attempts = attempts;
    }

    /** Bits 2, 3 and 4 of defaults leave httpStatus, address and attempts unset. */
    public ConnectionDetails(ConnectionErrorType errorType, String message, Integer httpStatus, int defaults) {
        this(errorType, message, (defaults & 4) != 0 ? null : httpStatus, null, 0);
    }

    /** A copy with a new address and attempt count; bits 3 and 4 of keep keep this copy's own. */
    public static ConnectionDetails copy(ConnectionDetails src, String address, int attempts, int keep) {
        return new ConnectionDetails(src.errorType, src.message, src.httpStatus,
                (keep & 8) != 0 ? src.address : address,
                (keep & 16) != 0 ? src.attempts : attempts);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionDetails)) {
            return false;
        }
        ConnectionDetails that = (ConnectionDetails) other;
        return errorType == that.errorType && java.util.Objects.equals(message, that.message)
                && java.util.Objects.equals(httpStatus, that.httpStatus)
                && java.util.Objects.equals(address, that.address) && attempts == that.attempts;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(errorType, message, httpStatus, address, attempts);
    }
}
