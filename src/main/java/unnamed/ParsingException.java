package unnamed;

import androidx.media3.common.ParserException;

/** A playlist or manifest that could not be parsed. */
public class ParsingException extends ParserException {
    public ParsingException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }
}
