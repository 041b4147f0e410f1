/*
 * Builds the control bar's views in the constructor: a settings button whose click opens a pop-up
 * list. The pop-up holds one RecyclerView whose adapter is swapped between the settings, speed and
 * audio track lists. showSettingsWindow is the one path that opens the pop-up, and setFullscreen
 * keeps the flag and the view's activated state together.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.player.R;

/**
 * The player's control bar: a settings button opening a pop-up list (playback speed, audio track),
 * and the fullscreen state. ClickDispatcher kinds 2 to 5 handle its clicks.
 */
public class PlayerControls extends FrameLayout {
    /**
     * Seven speeds in ascending order, with normal speed at index 3.
     */
    public static final float[] PLAYBACK_SPEEDS = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    /**
     * Null until assigned.
     */
    public PlaybackHandle player;
    public boolean isFullscreen;
    public final View settingsButton;
    public final SettingsViewHolder.SettingsList settingsList;
    public final PopupWindow settingsWindow;
    public final SettingsAdapter settingsAdapter;
    public final SpeedAdapter speedAdapter;
    public final TrackAdapter audioTrackAdapter;

    public PlayerControls(Context context) {
        super(context);
        settingsButton = new ImageButton(context);
        settingsButton.setContentDescription(context.getString(R.string.exo_controls_playback_speed));
        addView(settingsButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        settingsList = new SettingsViewHolder.SettingsList(context);
        settingsList.setLayoutManager(new LinearLayoutManager(context));
        // One pop-up window serves every list; the last argument makes it focusable.
        settingsWindow = new PopupWindow(settingsList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Row titles and their initial values are index-parallel: row 0 is speed showing 1x, and
        // row 1 is audio showing the automatic label.
        settingsAdapter = new SettingsAdapter(this, new String[]{context.getString(R.string.exo_controls_playback_speed),
                context.getString(R.string.exo_track_selection_title_audio)},
                new String[]{"1x", context.getString(R.string.exo_track_selection_auto)});
        speedAdapter = new SpeedAdapter(this);
        audioTrackAdapter = new TrackAdapter(this, 1);
        settingsButton.setOnClickListener(v -> showSettingsWindow(settingsAdapter, settingsButton));
    }

    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
        // The activated state mirrors the flag, so state-list drawables can follow it.
        setActivated(fullscreen);
    }

    /** Opens the pop-up under [anchor] with the list [adapter] gives. */
    public void showSettingsWindow(RecyclerView.Adapter<?> adapter, View anchor) {
        settingsList.setAdapter(adapter);
        // PopupWindow ignores a show call while it is already showing, so dismissing first
        // re-anchors the pop-up when one list replaces another.
        settingsWindow.dismiss();
        settingsWindow.showAsDropDown(anchor);
    }
}
