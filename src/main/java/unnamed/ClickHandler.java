/*
 * Handles a click on one of the guide's first-run buttons by starting an activity from the
 * fragment's host activity. Kind 0 opens the playlist wizard, and any other kind opens settings.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenrevel.player.ui.settings.SettingsActivity;
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

/** The guide's first-run buttons: 0 adds a playlist, 1 restores a backup. */
public final class ClickHandler implements View.OnClickListener {
    public final GuideFragment fragment;
    public final byte kind;

    public ClickHandler(GuideFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        android.app.Activity activity = fragment.requireActivity();
        if (kind == 0) {
            activity.startActivity(new Intent(activity, PlaylistWizardActivity.class));
        } else {
            // The "backup" value under the "screen" extra is left for SettingsActivity to read.
            activity.startActivity(new Intent(activity, SettingsActivity.class).putExtra("screen", "backup"));
        }
    }
}
