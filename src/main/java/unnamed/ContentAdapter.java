/*
 * Binds one of three lists, chosen by kind: downloads, channel-overlay rows with an optional ad,
 * or recordings and reminders. a() gives the row count and c() maps a position to a view type. g()
 * inflates a layout for that type and e() fills the holder's view from the owner's current data at
 * the same position. All four methods cast owner according to kind, so owner and kind must agree
 * at construction. Types, layouts and rows must stay in step: for kinds 0 and 2, type 0 means
 * header; for kind 1, type 1 means the ad row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrevel.player.R;

public final class ContentAdapter extends t92 {
    /** 0: downloads list, 1: channel overlay rows, otherwise: recordings and reminders. */
    public final byte kind;
    /**
     * Data source cast per kind: ActivityViewModel for 0, OverlayView for 1, ChannelScreen
     * otherwise; a mismatch fails with ClassCastException on first use.
     */
    public final Object owner;

    public ContentAdapter(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Row count read live from the owner's list, so it reflects the list at the moment of the
     * call.
     */
    @Override
    public final int a() {
        byte kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                return ((ActivityViewModel) owner).items.size();
            case 1:
                OverlayView overlayView = (OverlayView) owner;
                // The ad adds one extra row on top of the channel rows, e.g. 5 rows plus an ad
                // gives 6; with no ad the count is just the rows.
                return overlayView.rows.size() + (overlayView.ad != null ? 1 : 0);
            default:
                return ((ChannelScreen) owner).items.size();
        }
    }

    /**
     * Returns 0 for header rows and 1 for content rows in kinds 0 and 2, but 1 for the ad row and
     * 0 for channel rows in kind 1; g() depends on this exact mapping.
     */
    @Override
    public final int c(int i) {
        byte kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                return !(((ActivityViewModel) owner).items.get(i) instanceof DownloadHeaderRow) ? 1 : 0;
            case 1:
                return ((OverlayView) owner).isAdRow(i) ? 1 : 0;
            default:
                return !(((ChannelScreen) owner).items.get(i) instanceof HeaderItem) ? 1 : 0;
        }
    }

    /**
     * Fills the holder's view for position i; the position must index the same list that a()
     * counted. text starts empty and is reused as the blank fallback for the size, now-playing and
     * recording-size fields.
     */
    @Override
    public final void e(ra2 holder, final int i) {
        int color;
        byte kind = this.kind;
        String text = "";
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                View view = holder.h;
                view.getClass();
                final ActivityViewModel activityViewModel = (ActivityViewModel) owner;
                DownloadRow row = (DownloadRow) activityViewModel.items.get(i);
                // A header row only sets its title; the search for R.id.title falls back to
                // treating the whole view as the TextView, for header layouts whose root is the
                // text itself.
                if (row instanceof DownloadHeaderRow) {
                    String title = ((DownloadHeaderRow) row).text;
                    TextView titleView = (TextView) view.findViewById(R.id.title);
                    if (titleView == null) {
                        titleView = (TextView) view;
                    }
                    titleView.setText(title);
                } else if (row instanceof DownloadItemRow) {
                    final DownloadItem download = ((DownloadItemRow) row).item;
                    final Context context = view.getContext();
                    final long id = download.id;
                    final String state = download.state;
                    // The download id is stored as the view's tag so the bound row can be matched
                    // back to its download.
                    view.setTag(Long.valueOf(id));
                    context.getClass();
                    final ProgressInfo progressInfo = activityViewModel.progress;
                    final boolean waiting = activityViewModel.waiting;
                    final String blockedBy = download.blockedBy;
                    // A download counts as unplugged only when it names a placement it is blocked
                    // by and that placement has no label in placementLabels; with no blocker it is
                    // never unplugged.
                    final boolean unplugged = blockedBy != null && !activityViewModel.placementLabels.containsKey(blockedBy);
                    final String reason = download.reason;
                    yu1 pair;
                    // Chooses a state label and colour pair; a null state throws
                    // NullPointerException here, and any unlisted state falls to the failed label
                    // in the error colour.
                    switch (state) {
                        case "PAUSED":
                            pair = new yu1(context.getString(R.string.dl_state_paused),
                                    Integer.valueOf(context.getColor(!g61.c(reason, "NETWORK") && !g61.c(reason, "DRIVE")
                                            ? R.color.iw_text_secondary : R.color.iw_warning)));
                            break;
                        case "QUEUED":
                            pair = new yu1(context.getString(waiting ? R.string.dl_state_waiting : R.string.dl_state_queued),
                                    Integer.valueOf(context.getColor(R.color.iw_text_secondary)));
                            break;
                        case "READY":
                            // A ready download whose placement is unplugged is shown as unplugged
                            // in secondary colour instead of ready in the success colour.
                            if (unplugged) {
                                pair = new yu1(context.getString(R.string.dl_state_unplugged),
                                        Integer.valueOf(context.getColor(R.color.iw_text_secondary)));
                                break;
                            }
                            pair = new yu1(context.getString(R.string.dl_state_ready),
                                    Integer.valueOf(context.getColor(R.color.iw_success)));
                            break;
                        case "DOWNLOADING": {
                            // A non-null reason that passes the RETRY check overrides the
                            // percentage display with a retrying label in the warning colour.
                            if (reason != null && iv2.u0(reason, "RETRY", false)) {
                                pair = new yu1(context.getString(R.string.dl_state_retrying),
                                        Integer.valueOf(context.getColor(R.color.iw_warning)));
                                break;
                            }
                            Integer downloadPercent = DownloadStatusText.getProgressPercent(download, progressInfo);
                            String label;
                            // Falls back to the unknown-progress label when no percentage can be
                            // computed, e.g. a download whose total size is not yet known.
                            if (downloadPercent == null || (label = context.getString(R.string.dl_state_downloading,
                                    Integer.valueOf(downloadPercent.intValue()))) == null) {
                                label = context.getString(R.string.dl_state_downloading_unknown);
                                label.getClass();
                            }
                            pair = new yu1(label, Integer.valueOf(ThemeUtils.themeColor(context)));
                            break;
                        }
                        default:
                            pair = new yu1(context.getString(R.string.dl_state_failed),
                                    Integer.valueOf(context.getColor(R.color.iw_error)));
                            break;
                    }
                    // The chosen pair is read back as h for the text and i for the colour.
                    final String stateText = (String) pair.h;
                    final int stateColor = ((Number) pair.i).intValue();
                    TextView stateView = (TextView) view.findViewById(R.id.state);
                    stateView.setText(stateText);
                    stateView.setTextColor(stateColor);
                    TextView titleView = (TextView) view.findViewById(R.id.title);
                    // Title and subtitle are joined with a middle dot after dropping nulls, e.g.
                    // title "News" with no subtitle shows just "News".
                    titleView.setText(CollectionUtils.joinToString(ArrayUtils.filterNotNull(new String[]{download.title, download.subtitle}), "  \u00b7  ", null, null, null, 62));
                    TextView subtitleView = (TextView) view.findViewById(R.id.subtitle);
                    // The detail line combines progress, waiting flag, days until expiry from the
                    // download manager and the placement label.
                    subtitleView.setText(DownloadStatusText.getDetailText(context, download, activityViewModel.progress, activityViewModel.waiting, ViewUtils.getApp(context).getGraph().getDownloadManager().daysUntilExpiry(download), DownloadStatusText.getPlacementLabel(context, download, activityViewModel.placementLabels)));
                    final Integer percent = DownloadStatusText.getProgressPercent(download, activityViewModel.progress);
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                    progressBar.getClass();
                    // The bar is shown only for downloads not yet ready that have a known
                    // percentage; the percentage is scaled by ten, e.g. 42 sets progress 420.
                    ViewUtils.setVisible(progressBar, !state.equals("READY") && percent != null);
                    if (percent != null) {
                        progressBar.setProgress(percent.intValue() * 10);
                    }
                    TextView sizeView = (TextView) view.findViewById(R.id.size);
                    // Size appears only while not ready and when positive; otherwise the empty
                    // text clears any value left from a previous binding of this recycled view.
                    if (!state.equals("READY") && download.sizeBytes > 0) {
                        text = ViewUtils.formatSize(download.sizeBytes);
                    }
                    sizeView.setText(text);
                    view.setOnClickListener(new ActionClickListener(activityViewModel, download, (byte) 0));
                } else {
                    // Reached for a row that is neither header nor item.
                    Preconditions.fail();
                }
                break;
            }
            case 1: {
                View itemView = holder.h;
                OverlayView overlayView = (OverlayView) owner;
                View root = overlayView.root;
                final Ad ad = overlayView.ad;
                // Any position that is not the ad row is treated as a channel row; toRowIndex
                // converts the adapter position into an index into rows, which accounts for the
                // ad's slot.
                if (ad == null || !overlayView.isAdRow(i)) {
                    int rowIndex = overlayView.toRowIndex(i);
                    final ChannelItemRow channelItemRow = (ChannelItemRow) overlayView.rows.get(rowIndex);
                    itemView.getClass();
                    long now = System.currentTimeMillis();
                    ChannelKey channelKey = channelItemRow.key;
                    boolean locked = channelItemRow.locked;
                    // The programme currently shown is looked up by the channel's EPG id; it may
                    // be null when none is known.
                    Programme programme = (Programme) overlayView.programmes.get(channelKey.epgId);
                    TextView nameView = (TextView) itemView.findViewById(R.id.name);
                    Integer number = channelKey.number;
                    // Uses the channel's own number, or the 1-based row position when it has none,
                    // e.g. rowIndex 2 with no number gives "3  " followed by the name.
                    nameView.setText((number != null ? number.intValue() : rowIndex + 1) + "  " + channelKey.name);
                    TextView nowView = (TextView) itemView.findViewById(R.id.now);
                    // A locked channel shows the locked title instead of its programme, so
                    // programme details stay hidden.
                    if (locked) {
                        text = root.getContext().getString(R.string.locked_title);
                    } else {
                        String programmeTitle = programme != null ? programme.title : null;
                        if (programmeTitle != null) {
                            text = programmeTitle;
                        }
                    }
                    nowView.setText(text);
                    CharSequence shownText = nowView.getText();
                    shownText.getClass();
                    // The now line is hidden whenever its text ends up empty, e.g. an unlocked
                    // channel with no known programme.
                    ViewUtils.setVisible(nowView, shownText.length() > 0);
                    ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                    // Locked channels never show progress; visibility 4 hides the bar but keeps
                    // its space and 0 shows it, and progress resets to 0 when hidden so a recycled
                    // bar shows no stale value.
                    Integer progress = locked ? null : OverlayView.getProgress(programme, now);
                    progressBar.setVisibility(progress == null ? 4 : 0);
                    progressBar.setProgress(progress != null ? progress.intValue() : 0);
                    View logoView = itemView.findViewById(R.id.logo);
                    logoView.getClass();
                    ImageView imageView = (ImageView) logoView;
                    String logoUrl = channelKey.logoUrl;
                    // The channel logo is loaded asynchronously through Coil's shared image loader
                    // into this row's ImageView.
                    coil.ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
                    coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(imageView.getContext());
                    requestBuilder.data(logoUrl);
                    requestBuilder.target(imageView);
                    imageLoader.enqueue(requestBuilder.build());
                    View favView = itemView.findViewById(R.id.fav);
                    favView.getClass();
                    ViewUtils.setVisible(favView, channelItemRow.favorite);
                    final View playView = itemView.findViewById(R.id.play);
                    // The play icon follows focus: visible only while the row is focused, with the
                    // listener updating it on later focus changes.
                    playView.setVisibility(itemView.hasFocus() ? 0 : 4);
                    itemView.setOnFocusChangeListener(new PlayFocusListener(playView, overlayView, (byte) 0));
                    itemView.setOnClickListener(new ActionClickListener(overlayView, holder, (byte) 6));
                } else {
                    itemView.getClass();
                    Brand.bindAdView(itemView, ad, 0);
                    itemView.setOnFocusChangeListener(new OverlayFocusListener(overlayView, (byte) 0));
                    itemView.setOnClickListener(new ActionClickListener(overlayView, ad, (byte) 4));
                    // The ad impression is reported only on the first bind per overlay; adReported
                    // stays true, so rebinding or scrolling back does not report again.
                    if (!overlayView.adReported) {
                        overlayView.adReported = true;
                        Context context = root.getContext();
                        context.getClass();
                        Brand.reportAdEvent(context, ad, AdPlacement.CHANNEL);
                    }
                }
                break;
            }
            default: {
                View itemView = holder.h;
                itemView.getClass();
                final ChannelScreen channelScreen = (ChannelScreen) owner;
                // Items are either headers, recordings or one of two reminder kinds; anything else
                // reaches the failure at the end.
                ScreenItem item = (ScreenItem) channelScreen.items.get(i);
                if (item instanceof HeaderItem) {
                    String header = ((HeaderItem) item).text;
                    TextView titleView = (TextView) itemView.findViewById(R.id.title);
                    if (titleView == null) {
                        titleView = (TextView) itemView;
                    }
                    titleView.setText(header);
                } else if (item instanceof RecordingItem) {
                    final DataCopier recording = ((RecordingItem) item).recording;
                    TextView stateView = (TextView) itemView.findViewById(R.id.state);
                    String status = recording.state;
                    long startMs = recording.startMs;
                    String label = "FAILED";
                    // Switches on the status hash and then confirms with equals to guard against
                    // hash collisions; any status not matched, including FAILED, keeps the default
                    // "FAILED" label.
                    switch (status.hashCode()) {
                        case -1669082995:
                            if (status.equals("SCHEDULED")) {
                                // A scheduled recording with a retry time set shows the retry
                                // marker after its label.
                                label = recording.retryAt != null ? "SCHEDULED ↻" : "SCHEDULED";
                            }
                            break;
                        case -1031784143:
                            if (status.equals("CANCELLED")) {
                                label = "CANCELLED";
                            }
                            break;
                        case -514814511:
                            if (status.equals("RECORDING")) {
                                label = "● REC";
                            }
                            break;
                        case 1383663147:
                            if (status.equals("COMPLETED")) {
                                label = "DONE";
                            }
                            break;
                    }
                    stateView.setText(label);
                    Context context = itemView.getContext();
                    String currentStatus = recording.state;
                    int statusHash = currentStatus.hashCode();
                    int colorRes;
                    // Colour follows the status: RECORDING uses the live colour, COMPLETED
                    // success, FAILED error, and every other status the secondary text colour.
                    if (statusHash != -514814511) {
                        if (statusHash != 1383663147) {
                            if (statusHash == 2066319421 && currentStatus.equals("FAILED")) {
                                colorRes = R.color.iw_error;
                            } else {
                                colorRes = R.color.iw_text_secondary;
                            }
                        } else if (currentStatus.equals("COMPLETED")) {
                            colorRes = R.color.iw_success;
                        } else {
                            colorRes = R.color.iw_text_secondary;
                        }
                    } else if (currentStatus.equals("RECORDING")) {
                        colorRes = R.color.iw_live;
                    } else {
                        colorRes = R.color.iw_text_secondary;
                    }
                    stateView.setTextColor(context.getColor(colorRes));
                    ((TextView) itemView.findViewById(R.id.title)).setText(recording.title);
                    TextView subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
                    // The subtitle is channel, start time and time range on one line, with the
                    // error message on a second line only when error is non-null.
                    subtitleView.setText(CollectionUtils.joinToString(ArrayUtils.filterNotNull(new String[]{recording.channelName + "  ·  " + ViewUtils.formatTime(startMs) + "  " + ViewUtils.formatTimeRange(startMs, recording.endMs), recording.error}), "\n", null, null, null, 62));
                    TextView sizeView = (TextView) itemView.findViewById(R.id.size);
                    long sizeBytes = recording.bytesWritten;
                    // Size shows only when some bytes were written; otherwise the empty text
                    // clears the recycled field.
                    sizeView.setText(sizeBytes > 0L ? ViewUtils.formatSize(sizeBytes) : text);
                    itemView.setOnClickListener(new ActionClickListener(channelScreen, recording, (byte) 9));
                } else if (item instanceof ReminderItem) {
                    final ReminderEntry reminderEntry = ((ReminderItem) item).entry;
                    long now = System.currentTimeMillis();
                    TextView stateView = (TextView) itemView.findViewById(R.id.state);
                    long startMs = reminderEntry.startMs;
                    long endMs = reminderEntry.endMs;
                    // Labels by comparing times with now, e.g. now 1000, start 500, end 2000 gives
                    // "ON NOW"; start after now gives "UPCOMING"; start and end both at or before
                    // now gives "LATER".
                    stateView.setText(startMs > now ? "UPCOMING" : endMs > now ? "ON NOW" : "LATER");
                    // Only the on-now case uses the live colour; both other cases use the theme
                    // colour.
                    if (endMs <= now || startMs > now) {
                        Context context = itemView.getContext();
                        context.getClass();
                        color = ThemeUtils.themeColor(context);
                    } else {
                        color = itemView.getContext().getColor(R.color.iw_live);
                    }
                    stateView.setTextColor(color);
                    ((TextView) itemView.findViewById(R.id.title)).setText(reminderEntry.title);
                    ((TextView) itemView.findViewById(R.id.subtitle)).setText(reminderEntry.channelName + "  ·  " + ViewUtils.formatTime(startMs) + "  " + ViewUtils.formatTimeRange(startMs, endMs));
                    ((TextView) itemView.findViewById(R.id.size)).setText("");
                    itemView.setOnClickListener(new ActionClickListener(channelScreen, reminderEntry, (byte) 10));
                } else if (item instanceof ReminderItem2) {
                    final CancelReminder cancelReminder = ((ReminderItem2) item).reminder;
                    TextView stateView = (TextView) itemView.findViewById(R.id.state);
                    // The scheduled flag drives both the label and its colour: theme colour when
                    // set, warning colour when not.
                    final boolean active = cancelReminder.scheduled;
                    long startMs = cancelReminder.start;
                    stateView.setText(active ? "REMINDER" : "NOT SET");
                    if (cancelReminder.scheduled) {
                        Context context = itemView.getContext();
                        context.getClass();
                        color = ThemeUtils.themeColor(context);
                    } else {
                        color = itemView.getContext().getColor(R.color.iw_warning);
                    }
                    stateView.setTextColor(color);
                    ((TextView) itemView.findViewById(R.id.title)).setText(cancelReminder.title);
                    ((TextView) itemView.findViewById(R.id.subtitle)).setText(ViewUtils.formatTime(startMs) + "  " + ViewUtils.formatTimeRange(startMs, cancelReminder.end));
                    ((TextView) itemView.findViewById(R.id.size)).setText("");
                    // Click actions are created per bind with the bound entry, so a click always
                    // acts on the item shown at bind time.
                    itemView.setOnClickListener(new ActionClickListener(channelScreen, cancelReminder, (byte) 11));
                } else {
                    Preconditions.fail();
                }
                break;
            }
        }
    }

    /**
     * Chooses the layout from the view type given by c(); inflation passes attachToRoot false so
     * the parent can attach the view itself.
     */
    @Override
    public final ra2 g(ViewGroup viewGroup, int i) {
        View view;
        byte kind = this.kind;
        switch (kind) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                if (i == 0) {
                    view = inflater.inflate(R.layout.item_menu_header, viewGroup, false);
                } else {
                    view = inflater.inflate(R.layout.item_download, viewGroup, false);
                }
                return new RowHolder(view);
            }
            case 1:
                // Type 1 here means the ad row, unlike the other kinds where type 1 means a
                // content row.
                return new RowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(i == 1 ? R.layout.item_channel_ad : R.layout.item_channel_row, viewGroup, false));
            default: {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                if (i == 0) {
                    view = inflater.inflate(R.layout.item_menu_header, viewGroup, false);
                } else {
                    view = inflater.inflate(R.layout.item_recording, viewGroup, false);
                }
                return new RowHolder(view);
            }
        }
    }
}
