package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's layout params under the name the card grids use. */
public class CardLayoutParams extends RecyclerView.LayoutParams {

    public CardLayoutParams(int width, int height) {
        super(width, height);
    }

    public CardLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public CardLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public CardLayoutParams(RecyclerView.LayoutParams source) {
        super(source);
    }
}
