/*
 * Lists one row per entry of PlayerControls.PLAYBACK_SPEEDS, each a plain TextView labelled with
 * its speed. Clicking a row applies that speed only when controls.player is a PlaybackEngine. It
 * then writes the label into the settings adapter's first subtext and dismisses the settings
 * window.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

/** The playback speeds of the player's settings pop-up; a pick sets the speed and closes the pop-up. */
public final class SpeedAdapter extends ActionCallback {
    public final PlayerControls controls;

    public SpeedAdapter(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public int getItemCount() {
        return PlayerControls.PLAYBACK_SPEEDS.length;
    }

    @Override
    public BoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoundViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BoundViewHolder holder, int position) {
        float speed = PlayerControls.PLAYBACK_SPEEDS[position];
        // Whole speeds drop the decimal, so 1.0 becomes "1x" while 1.5 stays "1.5x".
        String label = (speed == (int) speed ? String.valueOf((int) speed) : String.valueOf(speed)) + "x";
        ((TextView) holder.itemView).setText(label);
        holder.itemView.setOnClickListener(v -> {
            if (controls.player instanceof PlaybackEngine) {
                ((PlaybackEngine) controls.player).player.setPlaybackSpeed(speed);
            }
            controls.settingsAdapter.subtexts[0] = label;
            controls.settingsWindow.dismiss();
        });
    }
}
