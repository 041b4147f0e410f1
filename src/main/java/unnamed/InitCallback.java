package unnamed;

import androidx.emoji2.text.EmojiCompat;

/** Told when the emoji data has loaded or failed to load. */
public abstract class InitCallback extends EmojiCompat.InitCallback {
}
