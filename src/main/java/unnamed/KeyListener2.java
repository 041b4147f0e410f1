package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** The Menu key on a card hands its item to the handler, as a long click does. */
public final class KeyListener2 implements View.OnKeyListener {
    public final Transformer handler;
    public final Object item;
    public final byte kind;

    public KeyListener2(Transformer handler, Object item, byte kind) {
        this.handler = handler;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handler.invoke(item);
        }
        return true;
    }
}
