package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.leanback.widget.ImageCardView;

/** A result card: image above title and content text. cardBody is the image, sized per item type. */
public final class MediaCardView extends ImageCardView {
    public final View cardBody;

    public MediaCardView(Context context) {
        // The card's layout reads leanback's theme attributes, which the app's theme lacks.
        super(new ContextThemeWrapper(context, androidx.leanback.R.style.Theme_Leanback));
        this.cardBody = getMainImageView();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
