/*
 * Shows the two parallel arrays as one list. The row count comes from mainTexts, so subtexts must
 * be at least as long, or binding throws.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

/** The first list of the player's settings pop-up: one row per setting, with its current value below. */
public final class SettingsAdapter extends ActionCallback {
    public final PlayerControls controls;
    public final String[] mainTexts;
    public final String[] subtexts;

    public SettingsAdapter(PlayerControls controls, String[] mainTexts, String[] subtexts) {
        this.controls = controls;
        this.mainTexts = mainTexts;
        this.subtexts = subtexts;
    }

    @Override
    public int getItemCount() {
        return mainTexts.length;
    }

    @Override
    public BoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare TextView with no layout inflation.
        return new SettingsViewHolder(controls, new TextView(parent.getContext()));
    }

    /**
     * Binding points the holder at controls.settingsList. For example, position 1 shows
     * mainTexts[1] and subtexts[1] as two lines.
     */
    @Override
    public void onBindViewHolder(BoundViewHolder holder, int position) {
        ((SettingsViewHolder) holder).ownerRecycler = controls.settingsList;
        ((TextView) holder.itemView).setText(mainTexts[position] + "\n" + subtexts[position]);
    }
}
