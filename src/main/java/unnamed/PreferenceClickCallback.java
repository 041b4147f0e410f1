package unnamed;

import androidx.preference.Preference;

/** Told when a preference row is clicked. */
public interface PreferenceClickCallback {
    void onPreferenceClick(Preference preference);
}
