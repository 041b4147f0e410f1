/*
 * An IOException raised when decoding a protocol message fails. Static factories build it with a
 * fixed text for each kind of bad input: invalid UTF-8, a malformed varint, a negative embedded
 * length or input that ends in the middle of a field.
 */
package unnamed;

import java.io.IOException;

public class ProtocolException2 extends IOException {
    public boolean fromInputStream;

    public static ProtocolException2 invalidUtf8() {
        return new ProtocolException2("Protocol message had invalid UTF-8.");
    }

    /**
     * Returns InvalidWireTypeException rather than ProtocolException2. UnknownFieldSet either
     * wraps the result in an IllegalStateException or hands it to ThrowHelpers.rethrow.
     */
    public static InvalidWireTypeException invalidWireType() {
        return new InvalidWireTypeException("Protocol message tag had invalid wire type.");
    }

    public static ProtocolException2 malformedVarint() {
        return new ProtocolException2("CodedInputStream encountered a malformed varint.");
    }

    public static ProtocolException2 negativeSize() {
        return new ProtocolException2("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    public static ProtocolException2 truncatedMessage() {
        return new ProtocolException2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
    }

    public ProtocolException2(String message) {
        super(message);
    }

    public ProtocolException2(String message, Throwable cause) {
        super(message, cause);
    }
}
