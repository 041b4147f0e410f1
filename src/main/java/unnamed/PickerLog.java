package unnamed;

import android.util.Log;

final class PickerLog {
    private PickerLog() {
    }

    /** A picker column that is not day, month or year changed; the date stays as it was. */
    static void logUnexpectedColumn() {
        Log.w("DatePicker", "column is not day, month or year");
    }
}
