package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** AppCompat's ImageView under the name the loading logo extends. */
public class LogoBaseView extends AppCompatImageView {
    public LogoBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
