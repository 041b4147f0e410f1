package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenu;

/** The framework Menu over a support menu. */
public class MenuWrapper extends MenuWrapperICS {
    public MenuWrapper(Context context, SupportMenu menu) {
        super(context, menu);
    }
}
