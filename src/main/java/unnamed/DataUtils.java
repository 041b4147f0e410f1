package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Shared helpers. */
public final class DataUtils {
    private DataUtils() {
    }

    /** The first view with the given id among rootView's children and their descendants, or null. */
    public static View findView(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Rows changed by the last statement run on db. */
    public static int countChanges(SqlDatabase db) {
        SqlStatement statement = db.rawQuery("SELECT changes()");
        try {
            statement.step();
            return (int) statement.getLong(0);
        } finally {
            statement.close();
        }
    }
}
