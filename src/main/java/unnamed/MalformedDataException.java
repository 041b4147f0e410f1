/*
 * IOException that carries a malformed-content flag and a data type code. The four factories fix
 * these pairs: fromMalformed and fromIo keep a cause, fromUnsupported has none, and fromInvalid
 * alone reports content as not malformed. getMessage appends both fields to the message.
 */
package unnamed;

import java.io.IOException;

public class MalformedDataException extends IOException {
    public final boolean contentIsMalformed;
    public final byte dataType;

    public MalformedDataException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        // Narrowed to a byte, so codes above 127 wrap; 200 is stored as -56.
        this.dataType = ((byte) dataType);
    }

    public static MalformedDataException fromMalformed(String msg, Exception cause) {
        return new MalformedDataException(msg, cause, true, 1);
    }

    public static MalformedDataException fromIo(String msg, Throwable cause) {
        return new MalformedDataException(msg, cause, true, 4);
    }

    public static MalformedDataException fromUnsupported(String msg) {
        return new MalformedDataException(msg, (Throwable) null, true, 8);
    }

    public static MalformedDataException fromInvalid(String msg) {
        return new MalformedDataException(msg, (Throwable) null, false, 1);
    }

    @Override
    public String getMessage() {
        String superMsg = super.getMessage();
        StringBuilder sb = new StringBuilder();
        // A null message adds no prefix. With "bad" the result starts "bad
        // {contentIsMalformed=true, dataType=", followed by the code and the closing brace.
        String str = superMsg != null ? superMsg + " " : "";
        sb.append(str);
        sb.append("{contentIsMalformed=");
        sb.append(this.contentIsMalformed);
        sb.append(", dataType=");
        return HttpUtils.appendIntAndString(sb, this.dataType, "}");
    }
}
