package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the player's settings list; a click opens that setting's own list (ClickDispatcher kind 4). */
public final class SettingsViewHolder extends BoundViewHolder {
    public final PlayerControls controls;
    public SettingsList ownerRecycler;

    public SettingsViewHolder(PlayerControls controls, View itemView) {
        super(itemView);
        this.controls = controls;
        itemView.setOnClickListener(new ClickDispatcher(this, (byte) 4));
    }

    /** The settings pop-up's list: I gives a holder's position in it, -1 when it has none. */
    public static final class SettingsList extends RecyclerView {
        public SettingsList(android.content.Context context) {
            super(context);
        }

        public int I(RecyclerView.ViewHolder holder) {
            return getChildAdapterPosition(holder.itemView);
        }
    }
}
