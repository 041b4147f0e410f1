/*
 * Wraps the given SharedPreferences in a Holder inside a Storage. The constructor builds the whole
 * chain, and every field is final, so an instance keeps the same preferences for its lifetime.
 */
package unnamed;

import android.content.SharedPreferences;

/** The profile preferences: storage.holder.instance is their SharedPreferences. */
public final class ProfileSettings {
    public final Storage storage;

    public ProfileSettings(SharedPreferences preferences) {
        this.storage = new Storage(new Holder(preferences));
    }

    public static final class Storage {
        public final Holder holder;

        public Storage(Holder holder) {
            this.holder = holder;
        }
    }

    public static final class Holder {
        /**
         * Typed as Object, so a caller must cast it to use it as SharedPreferences.
         */
        public final Object instance;

        public Holder(Object instance) {
            this.instance = instance;
        }
    }
}
