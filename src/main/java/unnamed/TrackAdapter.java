/*
 * Shows the player's supported tracks of one type as rows and recomputes them from
 * getCurrentTracks on every count and bind, so it keeps no list of its own. Row 0 gets a
 * ClickDispatcher; clicking row n pins the (n-1)th listed track, re-enables the type and closes
 * the settings window.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import com.fenrevel.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of one type (C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_TEXT) in the player's settings pop-up.
 * Row 0 is "auto" for audio and "none" for text (ClickDispatcher kinds 3 and 5); the others pin one
 * track.
 */
public final class TrackAdapter extends ActionCallback {
    public final PlayerControls controls;
    public final int trackType;

    public TrackAdapter(PlayerControls controls, int trackType) {
        this.controls = controls;
        this.trackType = trackType;
    }

    /** The playable tracks of this type, as (group, index in group). */
    private List<Object[]> tracks() {
        List<Object[]> out = new ArrayList<>();
        // Without a PlaybackEngine the list is empty, which leaves only row 0.
        if (!(controls.player instanceof PlaybackEngine)) return out;
        Player player = ((PlaybackEngine) controls.player).player;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != trackType) continue;
            for (int i = 0; i < group.length; i++) {
                // Unsupported tracks are skipped, so a row number can differ from the in-group
                // index: with only tracks 0 and 2 supported, row 2 maps to index 2.
                if (group.isTrackSupported(i)) out.add(new Object[]{group, i});
            }
        }
        return out;
    }

    @Override
    public int getItemCount() {
        // The extra one is the fixed first row.
        return tracks().size() + 1;
    }

    @Override
    public BoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoundViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BoundViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (position == 0) {
            view.setText(trackType == C.TRACK_TYPE_TEXT ? R.string.exo_track_selection_none : R.string.exo_track_selection_auto);
            view.setOnClickListener(new ClickDispatcher(this, trackType == C.TRACK_TYPE_TEXT ? (byte) 5 : (byte) 3));
            return;
        }
        // Shifted down by one to skip the fixed first row.
        Object[] track = tracks().get(position - 1);
        Tracks.Group group = (Tracks.Group) track[0];
        int index = (Integer) track[1];
        String label = group.getTrackFormat(index).label;
        view.setText(label != null ? label : view.getContext().getString(R.string.exo_track_unknown));
        // group and index are captured at bind time, so the click pins this track even if the rows
        // change later.
        view.setOnClickListener(v -> {
            // The cast holds, because rows past 0 exist only when tracks() found a PlaybackEngine.
            Player player = ((PlaybackEngine) controls.player).player;
            // setOverrideForType replaces any earlier override for this type, and
            // setTrackTypeDisabled(false) turns the type back on if it was disabled.
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), index))
                    .setTrackTypeDisabled(trackType, false)
                    .build());
            // Only audio copies the label into the settings list's second subtext; picking a text
            // track leaves it unchanged.
            if (trackType == C.TRACK_TYPE_AUDIO) controls.settingsAdapter.subtexts[1] = view.getText().toString();
            controls.settingsWindow.dismiss();
        });
    }
}
