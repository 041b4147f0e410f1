package unnamed;

import androidx.preference.Preference;

/** A preference's click action and summary. */
public interface FrameListener extends Preference.SummaryProvider<Preference> {
    void onPreferenceAction(Preference preference);
}
