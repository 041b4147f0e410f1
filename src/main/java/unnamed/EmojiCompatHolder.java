package unnamed;

/**
 * The app's emoji support once set up: instance is null until then, load state 1 means the emoji
 * data is loaded, metadata holds it.
 */
public final class EmojiCompatHolder {
    public static volatile EmojiCompatHolder instance;

    public volatile int loadState;
    public final EmojiMetadata metadata;

    public EmojiCompatHolder(EmojiMetadata metadata) {
        this.metadata = metadata;
    }

    public static EmojiCompatHolder getInstance() {
        EmojiCompatHolder holder = instance;
        if (holder == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return holder;
    }

    public int getLoadState() {
        return loadState;
    }
}
