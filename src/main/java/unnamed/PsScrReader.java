package unnamed;

/** The program stream pack's system clock reference, read as PesTimestampReader does it. */
public final class PsScrReader {
    private PsScrReader() {
    }

    /** The SCR of the pack header at the buffer's position, or the unset time; the position is kept. */
    public static long readScrValue(ParsableByteArray buffer) {
        return PesTimestampReader.readScrTimestamp(buffer);
    }
}
