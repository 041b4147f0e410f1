/*
 * A leanback view holder for BaseBinder's cards that adds nothing to Presenter.ViewHolder.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.Presenter;

public final class BinderHolder extends Presenter.ViewHolder {
    public BinderHolder(View view) {
        super(view);
    }
}
