/*
 * Makes each view holder around a new MediaCardView and routes binding to the subclass's bind. On
 * unbind it clears the card's main image, so a recycled card shows no earlier image.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

/** A leanback presenter of result cards: subclasses fill a MediaCardView in bind. */
public abstract class BaseBinder extends Presenter {
    public abstract void bind(BinderHolder holder, Object item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BinderHolder(new MediaCardView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast holds because onCreateViewHolder only ever creates BinderHolders.
        bind((BinderHolder) viewHolder, item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((MediaCardView) viewHolder.view).setMainImage(null);
    }
}
