package unnamed;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * The shared Editable factory of emoji-enabled text fields: when the layout's change-watcher
 * class is known, new editables keep emoji spans intact while the layout watches them.
 */
public final class EditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EditableFactory instance;
    public static Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        if (watcherClass != null) {
            return SpannableBuilder.create(watcherClass, source);
        }
        return super.newEditable(source);
    }
}
