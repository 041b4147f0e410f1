package unnamed;

public final class KeyCodec {
    private KeyCodec() {
    }

    /** The stored form of a PIN or backup code, as PinVerifier checks it (PinHashing.hashWithSalt). */
    public static String encode(String text, byte[] salt) {
        return PinHashingKt.hashWithSalt(text, salt);
    }
}
