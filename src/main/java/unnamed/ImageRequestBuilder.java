package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.request.ImageRequest;
import coil.size.SizeResolver;
import coil.target.Target;

import java.util.LinkedHashMap;

/** An image request being filled in field by field; build() turns it into coil's ImageRequest. */
public final class ImageRequestBuilder {
    public final Context context;
    public Object data;
    // Some callers set the image address as url rather than data.
    public Object url;
    /** An ImageView or a coil Target. */
    public Object target;
    public Object sizeResolver;
    public Object extras = new ImageExtras(new LinkedHashMap());
    public Drawable placeholder;
    public Drawable error;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public ImageRequest build() {
        ImageRequest.Builder builder = new ImageRequest.Builder(context).data(data != null ? data : url);
        if (target instanceof ImageView) {
            builder.target((ImageView) target);
        } else if (target instanceof Target) {
            builder.target((Target) target);
        }
        if (sizeResolver instanceof SizeResolver) {
            builder.size((SizeResolver) sizeResolver);
        }
        if (placeholder != null) {
            builder.placeholder(placeholder);
        }
        if (error != null) {
            builder.error(error);
        }
        return builder.build();
    }
}
