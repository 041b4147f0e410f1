package unnamed;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

/** Reads what is left of a Reader as one string. */
public final class ReaderText {
    private ReaderText() {
    }

    public static String readAll(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
