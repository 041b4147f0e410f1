package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/** The content builder of API 31 and later, over ContentInfoCompat's builder. */
public final class ContentInfoBuilder implements ContentBuilder {
    private final ContentInfoCompat.Builder builder;
    /** The source whose timeline getTimeline shows. */
    public TimelineProvider inner;

    public ContentInfoBuilder(ClipData clip, int source) {
        this.builder = new ContentInfoCompat.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        return builder.build();
    }
}
