/*
 * Stands in for a menu item outside any menu, with id android.R.id.home; callers set the public
 * fields directly, and the getters read them back instead of the base item's own state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.appcompat.view.menu.ActionMenuItem;

/** A menu item that is not in a menu (the toolbar's home item), its state set field by field. */
public final class MenuActionItem extends ActionMenuItem {
    public int numericModifiers;
    public int alphabeticModifiers;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    public boolean hasIconTint;
    public boolean hasIconTintMode;
    public int flags;
    public Context context;
    public CharSequence title;

    public MenuActionItem() {
        super(null, 0, android.R.id.home, 0, 0, null);
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public int getNumericModifiers() {
        return numericModifiers;
    }

    @Override
    public int getAlphabeticModifiers() {
        return alphabeticModifiers;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only while bit 16 of flags is set, so a new item, whose flags start at 0,
        // reports disabled.
        return (flags & 16) != 0;
    }
}
