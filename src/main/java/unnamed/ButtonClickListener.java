package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that runs its action; kind tells the screens that build it apart.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Function0<?> action;
    public final byte kind;

    public ButtonClickListener(Function0<?> action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
