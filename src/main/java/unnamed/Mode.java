package unnamed;

/** How a run of QR code input is encoded. */
public enum Mode {
    NUMERIC,
    ALPHANUMERIC,
    BYTE,
    KANJI,
    ECI
}
