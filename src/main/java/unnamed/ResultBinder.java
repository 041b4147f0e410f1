/*
 * Fills a reusable MediaCardView for one search result. It picks the card size, title, subtitle
 * and image URL according to the kind of UiItem: channel, programme, movie, series or recent
 * search. Recent searches stop early with no image. Every other kind falls through to shared code
 * that sets the scale type, background and padding, then queues the image through a coil
 * ImageLoader. Long-press and key handling is wired only for recent-search items, and only when a
 * click handler was supplied.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrevel.player.R;

import coil.ImageLoader;

public final class ResultBinder extends BaseBinder {
    /**
     * May be null, in which case no card gets long-click or key listeners.
     */
    public final Transformer clickHandler;

    public ResultBinder(Transformer dispatchTask) {
        this.clickHandler = dispatchTask;
    }

    /**
     * Sizes arrive in dp and become pixels by multiplying with the screen density, truncated. A
     * 220 by 124 card at density 2.75 becomes 605 by 341 pixels.
     */
    public static void applyCardSize(MediaCardView cardView, float density, int width, int height) {
        ViewGroup.LayoutParams layoutParams = cardView.cardBody.getLayoutParams();
        int scaledWidth = (int) (width * density);
        int scaledHeight = (int) (height * density);
        layoutParams.width = scaledWidth;
        layoutParams.height = scaledHeight;
        cardView.cardBody.setLayoutParams(layoutParams);
    }

    @Override // unnamed.BaseBinder
    public final void bind(final BinderHolder binderHolder, final Object obj) {
        String imageUrl;
        // Calling getClass() only forces a NullPointerException on a null holder or view before
        // any work is done.
        binderHolder.getClass();
        View view = binderHolder.view;
        view.getClass();
        MediaCardView cardView = (MediaCardView) view;
        float density = cardView.getResources().getDisplayMetrics().density;
        // One drawable serves as both placeholder and error image, so a card shows the same
        // surface colour while loading and after a failed load.
        ColorDrawable colorDrawable = new ColorDrawable(cardView.getContext().getColor(R.color.iw_surface_high));
        // The time is read once, so the live, past or upcoming choice for a programme rests on a
        // single instant.
        long currentTimeMillis = System.currentTimeMillis();
        Transformer handler;
        // The else branch clears the listeners and long-clickability this view may still carry
        // from an earlier bind.
        if ((obj instanceof HistoryItem) && (handler = this.clickHandler) != null) {
            cardView.setOnLongClickListener(new LongClickHandler(handler, obj, (byte) 1));
            cardView.setOnKeyListener(new KeyListener2(handler, obj, (byte) 0));
        } else {
            cardView.setOnLongClickListener(null);
            cardView.setLongClickable(false);
            cardView.setOnKeyListener(null);
        }
        obj.getClass();
        // Any object that is not a UiItem fails here with ClassCastException.
        UiItem uiItem = (UiItem) obj;
        if (uiItem instanceof ChannelResult) {
            applyCardSize(cardView, density, 220, 124);
            ChannelResult channelItem = (ChannelResult) uiItem;
            ChannelItemRow channelRow = channelItem.row;
            ChannelKey channelKey = channelRow.channel;
            ChannelKey details = channelRow.channel;
            cardView.setTitleText(channelKey.name);
            Integer number = details.number;
            // Null parts are dropped before joining. Number 7, category "News" and starred give "7
            // ·  News  ·  ★", while a channel with no number and no category that is not starred
            // gets empty text.
            cardView.setContentText(CollectionUtils.joinToString(ArrayUtils.filterNotNull(new String[]{number != null ? String.valueOf(number.intValue()) : null, details.category, channelRow.starred ? "\u2605" : null}), "  ·  ", null, null, null, 62));
            imageUrl = details.logoUrl;
        } else if (uiItem instanceof ProgrammeItem) {
            applyCardSize(cardView, density, 260, 124);
            ProgrammeItem programmeItem = (ProgrammeItem) uiItem;
            ProgrammeRow programmeRow = programmeItem.row;
            Programme programme = programmeRow.programme;
            ChannelItemRow channelRow = programmeRow.channelRow;
            String title = programme.title;
            long start = programme.start;
            cardView.setTitleText(title);
            // The choice runs in this order: "LIVE" while airing, "Past" once ended, and otherwise
            // the formatted start date for an upcoming programme.
            String status = programme.isAiringAt(currentTimeMillis) ? "LIVE" : programme.hasEnded(currentTimeMillis) ? "Past" : ViewUtils.formatDate(start);
            String timeRange = ViewUtils.formatTimeRange(start, programme.end);
            ChannelKey channelKey = channelRow != null ? channelRow.channel : null;
            String channelName = channelKey != null ? channelKey.name : null;
            // Without a channel the text still ends with a separator followed by an empty name.
            cardView.setContentText(StringUtil.concat5(status, "  ·  ", timeRange, "  ·  ", channelName != null ? channelName : ""));
            String iconUrl = programme.iconUrl;
            if (iconUrl == null) {
                // Falls back to the channel logo. imageUrl stays null when the programme has no
                // icon and there is no channel or logo.
                iconUrl = (channelRow != null && channelRow.channel != null) ? channelRow.channel.logoUrl : null;
            }
            imageUrl = iconUrl;
        } else if (uiItem instanceof MovieItem) {
            applyCardSize(cardView, density, 160, 236);
            MovieItem movieItem = (MovieItem) uiItem;
            MovieEntity movieEntity = movieItem.movie;
            cardView.setTitleText(movieEntity.title);
            Integer year = movieEntity.year;
            cardView.setContentText(CollectionUtils.joinToString(ArrayUtils.filterNotNull(new String[]{year != null ? String.valueOf(year.intValue()) : null, movieEntity.genre}), "  ·  ", null, null, null, 62));
            imageUrl = movieEntity.posterUrl;
        } else if (uiItem instanceof SeriesItem) {
            applyCardSize(cardView, density, 160, 236);
            SeriesEntity episodeItem = ((SeriesItem) uiItem).series;
            cardView.setTitleText(episodeItem.title);
            Integer year = episodeItem.year;
            cardView.setContentText(CollectionUtils.joinToString(ArrayUtils.filterNotNull(new String[]{year != null ? String.valueOf(year.intValue()) : null, episodeItem.genre}), "  ·  ", null, null, null, 62));
            imageUrl = episodeItem.posterUrl;
        } else {
            if (!(uiItem instanceof HistoryItem)) {
                Exhaustive.fail();
                // The return keeps the shared image code below from running when no imageUrl was
                // chosen.
                return;
            }
            applyCardSize(cardView, density, 220, 60);
            cardView.setTitleText(((HistoryItem) uiItem).query);
            cardView.setContentText("Recent search");
            // Clearing the image stops a picture from an earlier bind of this view from staying on
            // a recent-search card.
            cardView.setMainImage(null);
            return;
        }
        // Channel logos, and programmes without their own icon, are shown whole on a padded background
        boolean fitCenter = (obj instanceof ChannelResult) || ((obj instanceof ProgrammeItem) && ((ProgrammeItem) obj).row.programme.iconUrl == null);
        // getMainImageView may return null, so each of the four styling and loading steps checks
        // it on its own.
        ImageView scaleView = cardView.getMainImageView();
        if (scaleView != null) {
            scaleView.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
        ImageView backgroundView = cardView.getMainImageView();
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(cardView.getContext().getColor(R.color.iw_surface_high));
        }
        // Padding of 16 dp goes only with FIT_CENTER. At density 3 that is 48 pixels on each side.
        int padding = fitCenter ? (int) (density * 16) : 0;
        ImageView paddedView = cardView.getMainImageView();
        if (paddedView != null) {
            paddedView.setPadding(padding, padding, padding, padding);
        }
        ImageView imageView = cardView.getMainImageView();
        if (imageView != null) {
            ImageLoader loader = ImageLoaderProvider.get(imageView.getContext());
            ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView.getContext());
            // data may be null here, and the request is queued anyway, with the colour drawable
            // set for placeholder and error.
            imageRequestBuilder.data = imageUrl;
            ImageRequestUtil.target(imageRequestBuilder, imageView);
            ImageRequestUtil.placeholder(imageRequestBuilder, colorDrawable);
            ImageRequestUtil.error(imageRequestBuilder, colorDrawable);
            loader.enqueue(imageRequestBuilder.build());
        }
    }
}
