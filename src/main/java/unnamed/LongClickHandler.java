package unnamed;

import android.view.View;

import com.fenrevel.player.ui.MainActivity;

public final class LongClickHandler implements View.OnLongClickListener {

    public final byte kind;
    public final Object obj;
    public final Object value;

    public LongClickHandler(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.obj = obj;
        this.value = obj2;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Kind 0 opens the group menu for a guide group; any other kind invokes the Transformer with
        // value. Both consume the long click.
        switch (this.kind) {
            case 0:
                GuideFragment guideFragment = (GuideFragment) this.obj;
                ChannelGroup group = (ChannelGroup) this.value;
                // The host activity is assumed to be a MainActivity.
                PreviewHost host = (PreviewHost) guideFragment.getHostActivity();
                FlushAction action = new FlushAction(guideFragment, (byte) 1);
                ((MainActivity) host).showGroupMenu(group, action);
                return true;
            default:
                ((Transformer) this.obj).invoke(this.value);
                return true;
        }
    }
}
