/*
 * Acts on the key of the entry picked in a multiview tile's menu. "change" reopens the channel
 * picker, and "full" opens the tile's channel in the main player and closes multiview. "remove"
 * stops and empties the tile, and any other key is read as a tile count for the layout.
 */
package unnamed;

import android.content.Intent;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.multiview.MultiviewActivity;

import kotlin.Unit;

/** Acts on a choice from the multiview tile menu. */
public final class MenuCallback implements nt0 {
    public final MultiviewActivity activity;
    public final ChannelItem2 tile;
    public final byte kind;

    public MenuCallback(MultiviewActivity activity, ChannelItem2 tile, byte kind) {
        this.activity = activity;
        this.tile = tile;
        this.kind = kind;
    }

    @Override
    public Object a(Object value) {
        String key = ((MenuItem2) value).key;
        switch (key) {
            case "change":
                // The same channel picker that OK on the tile opens.
                new ActionClickListener(activity, tile, (byte) 2).onClick(tile.root);
                break;
            case "full":
                if (tile.channel != null) {
                    // With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity is brought
                    // forward and given the play_ref extra instead of a new one being stacked.
                    activity.startActivity(new Intent(activity, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("play_ref", tile.channel.key()));
                    activity.finish();
                }
                break;
            case "remove":
                // The null checks let remove run on a tile that was never filled or is already
                // empty.
                if (tile.job != null) tile.job.cancel(null);
                tile.job = null;
                if (tile.engine != null) tile.engine.stop();
                tile.channel = null;
                tile.infoView.setVisibility(android.view.View.GONE);
                tile.errorText.setVisibility(android.view.View.GONE);
                tile.hintView.setVisibility(android.view.View.VISIBLE);
                break;
            // A key that is not a number makes Integer.parseInt throw NumberFormatException.
            default:
                // The size options carry the tile count as their key.
                activity.layoutTiles(Integer.parseInt(key));
                break;
        }
        return Unit.INSTANCE;
    }
}
