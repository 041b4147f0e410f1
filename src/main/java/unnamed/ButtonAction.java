package unnamed;

import android.app.Activity;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;

import com.fenrevel.core.database.DownloadsDatabase_Impl;
import com.fenrevel.player.ui.reminder.ReminderActivity;

import kotlin.Unit;

/**
 * A no-argument action chosen by kind: 6 builds the downloads DAO of its database, 9 runs the
 * wrapped task, 16 runs the action its holder ends up containing, 22 closes the reminder screen and its notification, 27
 * re-creates saved state on its owner's lifecycle.
 */
public final class ButtonAction implements lt0, Action {
    public final Object target;
    public final byte kind;

    public ButtonAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object b() {
        switch (kind) {
            case 6:
                return new DownloadDao((DownloadsDatabase_Impl) target);
            case 9:
                return ((lt0) target).b();
            case 16:
                return ((Action) ((ActionHolder) target).value).invoke();
            case 22:
                ((ReminderActivity) target).cancelNotification();
                ((Activity) target).finish();
                return Unit.INSTANCE;
            default: {
                SavedStateRegistryOwner owner = (SavedStateRegistryOwner) target;
                owner.getLifecycle().addObserver(new Recreator(owner));
                return Unit.INSTANCE;
            }
        }
    }
}
