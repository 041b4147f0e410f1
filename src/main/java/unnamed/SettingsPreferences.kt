package unnamed

import android.content.Context
import android.content.SharedPreferences

// The small preferences kept outside the settings store: active profile, its PIN flag and
// "ask who is watching".
class SettingsPreferences(component: AppComponent) {
    val preferences: SharedPreferences =
        component.context.getSharedPreferences("profiles", Context.MODE_PRIVATE)

    val prefs: SharedPreferences get() = preferences
    val sharedPreferences: SharedPreferences get() = preferences
    val value: SharedPreferences get() = preferences
}
