/*
 * Draws a TV programme guide as a custom View: a timeline band on top, a fixed column of channel
 * cells on the left, and one row of time-positioned programme cells per channel to the right. The
 * selection is a focused row (focusRow) plus a time cursor (cursorMs), and scrolling is held in
 * firstRow and windowStartMs. Key handlers change these through setFocusRow and shiftCursor; both
 * end in updateSelection, which finds the programme under the cursor, fills the listener
 * fragment's info panel and calls syncVisibleEpg to prefetch programme data for rows near the
 * viewport. onDraw reads channels and programmes from the data source on every frame, so until
 * setDataSource is called only the background is drawn and keys get default handling. A refresh
 * task is posted 30 seconds after the view is attached and removed on detach.
 */
package com.fenrevel.player.ui.guide;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.MainActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unnamed.AppComponents;
import unnamed.ByteUtils;
import unnamed.CatchupSettings;
import unnamed.ChannelItemRow;
import unnamed.ChannelKey;
import unnamed.ChannelOpenAction;
import unnamed.CollectionUtils;
import unnamed.ColorResolvers;
import unnamed.CoroutineBridge;
import unnamed.CoroutineLauncher;
import unnamed.CursorUtil;
import unnamed.DatabaseHolder2;
import unnamed.EmptyList;
import unnamed.EpgDataSource;
import unnamed.EpgListener;
import unnamed.EpgPrefetch;
import unnamed.EpgWindow;
import unnamed.Equality;
import unnamed.FixedSizeResolver;
import unnamed.GuideBinding;
import unnamed.GuideFragment;
import unnamed.ImageExtras;
import unnamed.ImageLoaderProvider;
import unnamed.ImageRequestBuilder;
import unnamed.ImageRequestUtil;
import unnamed.KeyProvider;
import unnamed.MutableImageExtras;
import unnamed.PageListViewModel;
import unnamed.PreviewHost;
import unnamed.Programme;
import unnamed.RefreshRunnable;
import unnamed.Scope;
import coil.size.Dimension;
import coil.size.Size;
import kotlinx.coroutines.Job;
import unnamed.StringUtil;
import unnamed.StringUtils;
import unnamed.SuspendFunction2;
import unnamed.TvChannelManager;
import unnamed.ViewModelScopes;
import unnamed.ViewUtils;

/**
 * Geometry is in pixels: x grows with time from the right edge of the channel column at
 * pxPerMinute, and y grows with row index below the timeline band, one rowHeight per channel.
 */
public final class EpgGridView extends View {

    public static final int NO_FLAGS = 0;

    /**
     * Not final: setRowHeight changes it, which changes how many rows fit and whether programme
     * cells get a second line with the time range (rows of at least 50dp).
     */
    public float rowHeight = getResources().getDimension(R.dimen.iw_guide_row_normal);
    public final float channelColWidth = getResources().getDimension(R.dimen.iw_guide_channel_col);
    public final float timelineHeight = getResources().getDimension(R.dimen.iw_guide_timeline);
    /**
     * Horizontal scale of the grid; at 5 px per minute a 30-minute slot is 150 px wide.
     */
    public final float pxPerMinute = getResources().getDimension(R.dimen.iw_guide_px_per_minute);
    /**
     * Padding and corner radius are 3dp and 6dp, scaled by screen density.
     */
    public final float cellPadding = getResources().getDisplayMetrics().density * 3f;
    public final float cornerRadius = getResources().getDisplayMetrics().density * 6f;
    /**
     * Epoch ms shown at the left edge of the programme area; each assignment in this class rounds
     * it down to a 30-minute boundary.
     */
    public long windowStartMs;
    /**
     * Time position of the selection in the focused row; the selected programme is the one whose
     * [start, end) range contains this value.
     */
    public long cursorMs;
    /**
     * Index into the fragment's channel list; firstRow is the topmost drawn row, and setFocusRow
     * keeps focusRow between firstRow and the last visible row.
     */
    public int focusRow;
    public int firstRow;

    public final android.graphics.Paint bgPaint = new android.graphics.Paint();
    public final android.graphics.Paint cellPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.graphics.Paint focusPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.graphics.Paint nowPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.graphics.Paint progressPaint = new android.graphics.Paint();
    public final android.graphics.Paint archivePaint = new android.graphics.Paint();
    public final android.text.TextPaint titlePaint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.text.TextPaint timePaint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.text.TextPaint numberPaint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.text.TextPaint timelinePaint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.text.TextPaint headerPaint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle shared by channel cells, programme cells and focus outlines; each use sets
     * all four edges before drawing.
     */
    public final android.graphics.RectF cellRect = new android.graphics.RectF();

    /**
     * Short time style in the default locale, used for timeline labels, the time line in programme
     * cells and the accessibility text.
     */
    public final java.text.DateFormat timeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);

    public boolean showNumbers = true;
    public boolean twoLineNames;
    public boolean showLogos = true;
    public boolean dimPast = true;
    public String headerLabel = "";

    /**
     * Earliest time a boundary jump in shiftCursor may reach; the lower bound is the later of this
     * and 14 days before now, so the default 0 leaves only the 14-day limit.
     */
    public long pastLimitMs;

    public final RefreshRunnable refreshTask;

    public EpgDataSource dataSource;

    public EpgListener listener;

    /**
     * Null when no programme in the focused row covers cursorMs; onDraw then outlines the cursor
     * position instead of a cell.
     */
    public Programme selectedProgramme;
    /**
     * Set by onKeyLongPress and cleared by the next matching onKeyUp, so releasing a long-pressed
     * key does not also run the short-press action.
     */
    public boolean longPressHandled;

    public EpgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        long startNow = System.currentTimeMillis();
        // Rounds the window down to the half hour: a start at 10:47:12 gives 10:30:00 (1,800,000
        // ms is 30 minutes).
        this.windowStartMs = startNow - startNow % 1800000L;
        this.cursorMs = System.currentTimeMillis();

        // The resolver is called with the context and a colour resource id, and its result is read
        // as an int colour.
        SuspendFunction2 colorOf = ColorResolvers.resolveColor;
        this.bgPaint.setColor(((Number) colorOf.invoke(context, Integer.valueOf(R.color.iw_bg))).intValue());
        this.focusPaint.setStyle(Paint.Style.STROKE);
        this.focusPaint.setStrokeWidth(this.getResources().getDisplayMetrics().density * 2.5F);
        this.focusPaint.setColor(CursorUtil.accentColor(context));
        this.nowPaint.setColor(CursorUtil.accentColor(context));
        this.nowPaint.setStrokeWidth(this.getResources().getDisplayMetrics().density * 2.0F);
        this.progressPaint.setColor(CursorUtil.accentColor(context));
        this.archivePaint.setColor(((Number) colorOf.invoke(context, Integer.valueOf(R.color.iw_archive))).intValue());
        this.titlePaint.setColor(((Number) colorOf.invoke(context, Integer.valueOf(R.color.iw_text))).intValue());
        // spToPx sizes text in sp, so the user's font scale applies.
        this.titlePaint.setTextSize(this.spToPx(14.0F));
        this.titlePaint.setTypeface(Typeface.create("sans-serif-medium", 0));
        this.timePaint.setColor(((Number) colorOf.invoke(context, Integer.valueOf(R.color.iw_text_tertiary))).intValue());
        this.timePaint.setTextSize(this.spToPx(12.0F));
        this.numberPaint.setColor(((Number) colorOf.invoke(context, Integer.valueOf(R.color.iw_text_tertiary))).intValue());
        this.numberPaint.setTextSize(this.spToPx(13.0F));
        this.numberPaint.setTypeface(Typeface.create("sans-serif-medium", 0));
        this.timelinePaint.setColor(((Number) colorOf.invoke(context, Integer.valueOf(R.color.iw_text_secondary))).intValue());
        this.timelinePaint.setTextSize(this.spToPx(13.0F));
        this.headerPaint.setColor(CursorUtil.accentColor(context));
        this.headerPaint.setTextSize(this.spToPx(13.0F));
        this.headerPaint.setTypeface(Typeface.create("sans-serif-medium", 0));
        this.refreshTask = new RefreshRunnable(this, (byte) 7);
        // Focusable in both modes so D-pad and remote keys reach onKeyDown; importance 1 is
        // IMPORTANT_FOR_ACCESSIBILITY_YES, which exposes the content description set in
        // updateSelection.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setImportantForAccessibility(1);
    }

    public EpgGridView(Context context) {
        this(context, null);
    }

    private float getGridWidth() {
        // Width left for programme cells; before layout the width is 0, so this is negative.
        return this.getWidth() - channelColWidth;
    }

    private int getVisibleRows() {
        // Whole rows that fit below the timeline, never less than 1: a height of 600 px with a 40
        // px timeline and 70 px rows gives 560 / 70 = 8.
        return Math.max(1, (int)((this.getHeight() - timelineHeight) / rowHeight));
    }

    private long getWindowSpanMs() {
        // Time covered by the grid width: 1500 px at 5 px per minute is 300 minutes, or 18,000,000
        // ms.
        return (long)((getGridWidth() / pxPerMinute) * 60_000f);
    }

    /**
     * Moves cursorMs one programme in the focused row, right for a positive dir and left for a
     * negative one, then raises the result to a lower bound, scrolls windowStartMs to keep the
     * cursor in view and calls updateSelection. jumpToBoundary only changes the lower bound: false
     * keeps the cursor at or after the start of the previous half-hour slot, and true allows going
     * back as far as pastLimitMs or 14 days.
     */
    public final void shiftCursor(int dir, boolean jumpToBoundary) {
        EpgDataSource source = this.dataSource;
        List programmes;
        if (source != null) {
            int row = this.focusRow;
            programmes = ((DatabaseHolder2) source).getProgrammes(row);
        } else {
            programmes = null;
        }
        // Programmes not yet loaded (null) are treated as an empty row, which falls through to
        // plain 30-minute steps.
        if (programmes == null) {
            programmes = EmptyList.INSTANCE;
        }
        List list = programmes;
        long now = System.currentTimeMillis();
        long target;
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            int index = 0;

            // index of the programme under the cursor, or -1
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }

                Programme it = (Programme) iterator.next();
                long start = it.startMs;
                long end = it.endMs;
                long cursor = this.cursorMs;
                if (start <= cursor && cursor < end) {
                    break;
                }

                index++;
            }

            // Cursor inside a programme and moving right: go to the start of the next programme,
            // or to the end of the current one when it is the last in the list.
            if (index >= 0 && dir > 0) {
                Programme next = (Programme) CollectionUtils.getOrNull(index + 1, list);
                if (next != null) {
                    target = next.startMs;
                } else {
                    target = ((Programme) list.get(index)).endMs;
                }
            } else if (index >= 0 && dir < 0) {
                Programme previous = (Programme) CollectionUtils.getOrNull(index - 1, list);
                if (previous != null) {
                    target = previous.startMs;
                } else {
                    target = ((Programme) list.get(index)).startMs - 1800000L;
                }
            } else if (dir > 0) {
                Programme next = null;
                Iterator forward = list.iterator();

                while (forward.hasNext()) {
                    Programme candidate = (Programme) forward.next();
                    if (candidate.startMs > this.cursorMs) {
                        next = candidate;
                        break;
                    }
                }

                if (next != null) {
                    target = next.startMs;
                } else {
                    target = this.cursorMs + 1800000L;
                }
            } else {
                // Scan from the end for the last programme that ended at or before the cursor and
                // go to its start; with none, step back 30 minutes.
                ListIterator backward = list.listIterator(list.size());

                Programme prev = null;
                while (backward.hasPrevious()) {
                    Programme candidate = (Programme) backward.previous();
                    if (candidate.endMs <= this.cursorMs) {
                        prev = candidate;
                        break;
                    }
                }

                if (prev != null) {
                    target = prev.startMs;
                } else {
                    target = this.cursorMs - 1800000L;
                }
            }
        } else {
            // Empty row: plain 30-minute steps, e.g. dir 1 at 10:47 gives 11:17.
            target = this.cursorMs + (long) dir * 30 * 60_000L;
        }

        long lowerBound;
        if (jumpToBoundary) {
            // Boundary jumps may reach far into the past: with pastLimitMs at 0 the limit is 14
            // days (1,209,600,000 ms) before now.
            lowerBound = Math.max(this.pastLimitMs, now - 1209600000L);
        } else {
            // Normal steps stop at the start of the previous half-hour slot: at 10:47, 10:30 minus
            // 30 minutes gives 10:00.
            lowerBound = now - now % 1800000L - 1800000L;
        }

        // A target earlier than the bound is raised to it, so repeated left presses stop there.
        long min = Math.max(target, lowerBound);
        long cursor = min;
        // stepping back from the future stops at the current time first
        if (dir < 0 && !jumpToBoundary && min < now && this.cursorMs >= now) {
            cursor = now;
        }

        this.cursorMs = cursor;
        long windowStart = this.windowStartMs;
        // Cursor left of the window: the window snaps back to the cursor's own half-hour slot.
        if (cursor < windowStart) {
            windowStart = cursor - cursor % 1800000L;
            this.windowStartMs = windowStart;
        }

        // Cursor in the last 30 minutes of the visible span or past it: the window moves so the
        // cursor's slot is the second column, e.g. a cursor at 14:40 sets the window start to
        // 14:00.
        if (cursor > windowStart + this.getWindowSpanMs() - 1800000L) {
            long current = this.cursorMs;
            this.windowStartMs = current - current % 1800000L - 1800000L;
        }

        this.updateSelection();
    }

    /**
     * Finds the programme in the focused row whose range holds cursorMs, prefetches data, redraws,
     * writes channel and programme details into the listener fragment's info views and sets the
     * accessibility description. Nothing happens when there is no data source or focusRow has no
     * channel.
     */
    public final void updateSelection() {
        EpgDataSource source = this.dataSource;
        if (source != null) {
            DatabaseHolder2 holder = (DatabaseHolder2) source;
            List groups = ((GuideFragment) holder.fragment).groups;
            ChannelItemRow ch = (ChannelItemRow) CollectionUtils.getOrNull(focusRow, groups);
            if (ch != null) {
                ChannelKey channel = ch.key;
                List rowProgrammes = holder.getProgrammes(focusRow);
                // Null text for the category view when no programme is selected, which clears it.
                String noCategory = null;
                Programme current;
                if (rowProgrammes != null) {
                    current = null;
                    for (Object item : rowProgrammes) {
                        Programme p = (Programme) item;
                        long start = p.startMs;
                        long end = p.endMs;
                        long cursor = this.cursorMs;
                        if (start <= cursor && cursor < end) {
                            current = p;
                            break;
                        }
                    }
                } else {
                    current = null;
                }

                this.selectedProgramme = current;
                this.syncVisibleEpg();
                this.invalidate();
                EpgListener listener = this.listener;
                if (listener != null) {
                    Programme programme = this.selectedProgramme;
                    GuideFragment fragment = (GuideFragment) listener;
                    // One clock reading drives both the minutes-left text and the ended check for
                    // the archive badge.
                    long nowMs = System.currentTimeMillis();
                    GuideBinding binding = fragment.binding;
                    TextView nameView = binding.infoChannel;
                    Integer number = channel.number;
                    // Joins number and name with two spaces, skipping a missing number, e.g. "101
                    // News".
                    nameView.setText(CollectionUtils.joinToString(ByteUtils.listOfNotNull(new String[]{number != null ? String.valueOf(number.intValue()) : null, channel.name}), "  ",
                            null, null, null, 62));
                    // A restricted channel stays locked until the parental lock is unlocked; while
                    // locked the title is replaced and the description is left empty.
                    boolean locked = ch.restricted && !ViewUtils.appState(fragment).parentalLock.isUnlocked();

                    String info;
                    if (locked) {
                        info = fragment.getString(R.string.player_locked);
                    } else if (programme != null) {
                        info = programme.title;
                        if (info == null) {
                            info = fragment.getString(R.string.guide_no_information);
                        }
                    } else {
                        info = fragment.getString(R.string.guide_no_information);
                    }
                    binding.infoTitle.setText(info);

                    String timeText;
                    if (programme != null) {
                        long end = programme.endMs;
                        // Only an airing programme gets the minutes-left suffix, rounded down:
                        // ending at 11:00 with now at 10:47:30 gives 12.
                        String remaining = programme.isAiringAt(nowMs)
                                ? StringUtil.concat("  \u00b7  ",
                                fragment.getFormatted(R.string.guide_minutes_left,
                                Integer.valueOf((int) ((end - nowMs) / 60000L)))) : "";
                        timeText = ViewUtils.formatTimeRange(programme.startMs, end).concat(remaining);
                    } else {
                        timeText = "";
                    }
                    binding.infoTime.setText(timeText);

                    String description = "";
                    if (!locked && programme != null && programme.description != null) {
                        description = programme.description;
                    }
                    binding.infoDesc.setText(description);

                    // The archive badge needs an ended programme that the catchup sources cover
                    // for this channel.
                    ViewUtils.setVisible(binding.infoArchive, programme != null && programme.hasEnded(nowMs)
                            && AppComponents.isCatchupAvailable(ViewUtils.appState(fragment).catchupSources, channel, programme));
                    String category = programme != null ? programme.category : null;
                    // The category view is hidden when the category is null or blank.
                    ViewUtils.setVisible(binding.infoCategory, !(category == null || StringUtils.isBlank(category)));
                    binding.infoCategory.setText(programme != null ? programme.category : noCategory);
                }

                Programme described = this.selectedProgramme;
                // Spoken text is "channel, title, start – end", or only the channel name when
                // nothing is selected; it is announced only while the view already has
                // accessibility focus.
                StringBuilder sb = new StringBuilder();
                sb.append(channel.name);
                if (described != null) {
                    sb.append(", ").append(described.title).append(", ").append(this.timeFormat.format(new Date(described.startMs))).append(" – ").append(this.timeFormat.format(new Date(described.endMs)));
                }

                this.setContentDescription(sb.toString());
                if (this.isAccessibilityFocused()) {
                    this.announceForAccessibility(this.getContentDescription());
                }
            }
        }
    }

    /**
     * Programmes were loaded again: the selected one may be gone, so it is picked again from the
     * new data.
     */
    public final void reset() {
        this.selectedProgramme = null;
        updateSelection();
    }

    /**
     * Requests programme data for channels from 5 rows above the first visible row to 5 rows below
     * the last, over 2 hours before the window start to 6 hours after its end. Channels whose
     * loaded window already covers that range are skipped, and a running prefetch is cancelled
     * before a new one is launched with the remaining ids.
     */
    public final void syncVisibleEpg() {
        EpgDataSource source = this.dataSource;
        if (source != null) {
            GuideFragment f = (GuideFragment) ((DatabaseHolder2) source).fragment;
            if (!f.groups.isEmpty()) {
                // With firstRow 3 and 8 visible rows, rows 0 through 16 are covered, capped at the
                // last channel.
                int start = Math.max(0, this.firstRow - 5);
                int end = Math.min(f.groups.size() - 1, this.firstRow + this.getVisibleRows() + 5);
                if (start <= end) {
                    // fetch a margin around the visible time window
                    long from = this.windowStartMs - 7200000L;
                    long to = this.windowStartMs + this.getWindowSpanMs() + 21600000L;
                    PageListViewModel vm = f.getViewModel();
                    List visible = f.groups.subList(start, end + 1);
                    ArrayList<String> ids = new ArrayList<>();
                    for (Object item : visible) {
                        String id = ((ChannelItemRow) item).key.epgId;
                        // Channels with no EPG id cannot be fetched and are left out.
                        if (id != null) {
                            ids.add(id);
                        }
                    }

                    ArrayList<String> missing = new ArrayList<>();
                    for (String id : ids) {
                        EpgWindow w = (EpgWindow) vm.windows.get(id);
                        // A channel counts as loaded only when its stored window contains the
                        // whole requested range.
                        if (w != null && from >= w.startMs && to <= w.endMs) {
                            continue;
                        }
                        missing.add(id);
                    }

                    // Several channels can share an EPG id, so duplicates are removed before the
                    // request.
                    List distinctIds = CollectionUtils.distinct(missing);
                    if (!distinctIds.isEmpty()) {
                        // The view model holds at most one prefetch job here; the new job replaces
                        // the cancelled one.
                        Job running = vm.source;
                        if (running != null) {
                            running.cancel(null);
                        }

                        vm.source = CoroutineLauncher.launch(ViewModelScopes.get(vm), null, null, new EpgPrefetch(from, to, vm, distinctIds, null), 3);
                    }
                }
            }
        }
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, scaled by density and the user's font scale.
     */
    public final float spToPx(float sp) {
        return TypedValue.applyDimension(2, sp, this.getResources().getDisplayMetrics());
    }

    /**
     * With the window at 10:00, ms at 10:30, 5 px per minute and a 300 px channel column: 30 × 5 +
     * 300 = 450. Results can fall left of the column or past the width, so callers clip.
     */
    public final float timeToX(long ms) {
        return (ms - this.windowStartMs) / 60_000f * pxPerMinute + channelColWidth;
    }

    public final EpgDataSource getDataSource() {
        return this.dataSource;
    }

    public final boolean getDimPast() {
        return this.dimPast;
    }

    public final int getFocusRow() {
        return this.focusRow;
    }

    public final String getHeaderLabel() {
        return this.headerLabel;
    }

    public final EpgListener getListener() {
        return this.listener;
    }

    public final long getPastLimitMs() {
        return this.pastLimitMs;
    }

    public final float getRowHeight() {
        return this.rowHeight;
    }

    public final Programme getSelectedProgramme() {
        return this.selectedProgramme;
    }

    public final boolean getShowLogos() {
        return this.showLogos;
    }

    public final boolean getShowNumbers() {
        return this.showNumbers;
    }

    public final boolean getTwoLineNames() {
        return this.twoLineNames;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The refresh task first runs 30 seconds after the view is attached.
        this.postDelayed(this.refreshTask, 30_000L);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removing the callback before detaching keeps the refresh task from running on a detached
        // view.
        this.removeCallbacks(this.refreshTask);
        super.onDetachedFromWindow();
    }

    /**
     * Paints the background, then, when a data source is set, the header label, half-hour timeline
     * labels, the visible channel rows with their programme cells, and the current-time line on
     * top.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawRect(0.0F, 0.0F, this.getWidth(), this.getHeight(), this.bgPaint);
        EpgDataSource source = this.dataSource;
        if (source != null) {
            if (this.headerLabel.length() > 0) {
                // Header label starts 10dp plus padding from the left, is shortened to fit the
                // channel column, and sits at 65% of the timeline height like the time labels.
                float hx = this.getResources().getDisplayMetrics().density * 10.0F + this.cellPadding;
                CharSequence label = TextUtils.ellipsize(this.headerLabel, this.headerPaint, this.channelColWidth - hx - this.cellPadding * 4.0F, TextUtils.TruncateAt.END);
                canvas.drawText(label, 0, label.length(), hx, this.timelineHeight * 0.65F, this.headerPaint);
            }

            // One label every 30 minutes from the window start up to and including the window end,
            // so the last one may be cut off at the right edge.
            long t = this.windowStartMs;
            long until = this.getWindowSpanMs() + t;
            while (t <= until) {
                float x = this.timeToX(t);
                canvas.drawText(this.timeFormat.format(new Date(t)), x + 6.0F, this.timelineHeight * 0.65F, this.timelinePaint);
                t += 1800000L;
            }

            long now = System.currentTimeMillis();
            DatabaseHolder2 holder = (DatabaseHolder2) source;
            GuideFragment f = (GuideFragment) holder.fragment;
            // One row beyond the visible count is drawn so a partly visible bottom row is filled.
            int min = Math.min(f.groups.size(), this.firstRow + this.getVisibleRows() + 1);

            for (int ix = this.firstRow; ix < min; ++ix) {
                float y = (ix - this.firstRow) * this.rowHeight + timelineHeight;
                ChannelItemRow row = (ChannelItemRow) f.groups.get(ix);
                // Highlighted text and outlines need the focused row and view focus; the channel
                // cell background uses the higher surface colour for the focused row even without
                // focus.
                boolean selected = ix == this.focusRow && this.isFocused();
                float top = y + this.cellPadding;
                this.cellRect.set(this.cellPadding, top, channelColWidth - this.cellPadding, y + this.rowHeight - this.cellPadding);
                this.cellPaint.setColor(this.getContext().getColor(ix == this.focusRow ? R.color.iw_surface_high : R.color.iw_surface));
                canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.cellPaint);
                float textX = this.getResources().getDisplayMetrics().density * 10.0F + this.cellRect.left;
                float midY = this.rowHeight / 2.0F + y;
                if (this.showNumbers) {
                    Integer number = row.key.number;
                    // Without a channel number, the 1-based row position is shown.
                    String numberText = String.valueOf(number != null ? number.intValue() : ix + 1);
                    canvas.drawText(numberText, textX, this.numberPaint.getTextSize() / 3.0F + midY, this.numberPaint);
                    // A fixed width of "0000" keeps names aligned whatever the number of digits.
                    textX += this.numberPaint.measureText("0000");
                }

                if (this.showLogos) {
                    // Logo box is the row height minus four paddings tall and 1.5 times that wide.
                    float logoSize = this.rowHeight - 4.0F * this.cellPadding;
                    PageListViewModel vm = f.getViewModel();
                    ChannelItemRow logoRow = (ChannelItemRow) CollectionUtils.getOrNull(ix, f.groups);
                    ChannelKey logoKey;
                    String url;
                    if (logoRow != null && (logoKey = logoRow.key) != null) {
                        url = logoKey.logoUrl;
                    } else {
                        url = null;
                    }

                    Bitmap logoBitmap;
                    if (url != null && !StringUtils.isBlank(url)) {
                        // On a cache miss this frame draws no logo; a later frame draws it once
                        // the cache returns a bitmap for the url.
                        logoBitmap = (Bitmap) vm.thumbnailCache.get(url);
                        if (logoBitmap == null) {
                            // request each logo only once
                            if (vm.pendingKeys.add(url)) {
                                Application app = vm.application;
                                // Builds an image request for the url at 192 × 128 px whose target
                                // gets the view model and the url.
                                ImageRequestBuilder builder = new ImageRequestBuilder(app);
                                builder.data = url;
                                Size size = new Size(new Dimension.Pixels(192), new Dimension.Pixels(128));
                                builder.sizeResolver = new FixedSizeResolver(size);
                                KeyProvider defaultOption = ImageRequestUtil.defaultOption;
                                Object extras = builder.extras;
                                MutableImageExtras mutableExtras;
                                // Extras are used directly when already mutable, wrapped when
                                // immutable, and any other type throws AssertionError.
                                if (extras instanceof MutableImageExtras) {
                                    mutableExtras = (MutableImageExtras) extras;
                                } else {
                                    if (!(extras instanceof ImageExtras)) {
                                        throw new AssertionError();
                                    }
                                    mutableExtras = new MutableImageExtras((ImageExtras) extras);
                                    builder.extras = mutableExtras;
                                }
                                KeyProvider toggleOption = ImageRequestUtil.toggleOption;
                                mutableExtras.values.put(toggleOption, Boolean.FALSE);
                                builder.target = new TvChannelManager(vm, url, url, (byte) 15);
                                coil.request.ImageRequest request = builder.build();
                                ImageLoaderProvider.get(app).enqueue(request);
                            }

                            logoBitmap = null;
                        }
                    } else {
                        logoBitmap = null;
                    }

                    if (logoBitmap != null) {
                        float half = logoSize / 2.0F;
                        RectF logoRect = new RectF(textX, midY - half, logoSize * 1.5F + textX, midY + half);
                        // Fits the bitmap inside the box and centres it: a 200 × 100 bitmap in a
                        // 90 × 60 box gets scale min(0.45, 0.6) = 0.45, drawn 90 × 45.
                        float scale = Math.min(logoRect.width() / logoBitmap.getWidth(), logoRect.height() / logoBitmap.getHeight());
                        float lw = logoBitmap.getWidth() * scale;
                        float lh = logoBitmap.getHeight() * scale;
                        float halfW = lw / 2.0F;
                        float halfH = lh / 2.0F;
                        RectF candidate = new RectF(logoRect.centerX() - halfW, logoRect.centerY() - halfH, logoRect.centerX() + halfW, logoRect.centerY() + halfH);
                        canvas.drawBitmap(logoBitmap, null, candidate, null);
                    }

                    // Logo space is reserved even when no bitmap is drawn, so names line up across
                    // rows.
                    textX += logoSize * 1.5F + 8.0F;
                }

                Context context = this.getContext();
                int nameColor;
                if (selected) {
                    nameColor = CursorUtil.accentColor(context);
                } else {
                    nameColor = context.getColor(R.color.iw_text);
                }
                this.titlePaint.setColor(nameColor);
                float maxWidth = this.cellRect.right - textX - 8.0F;
                String nameStr = row.key.name;
                // Two-line names break at a space found before the width limit; a result of 0 or
                // less is dropped and the break stays at the width limit, with the second line
                // shortened with an ellipsis.
                if (this.twoLineNames && this.titlePaint.measureText(nameStr) > maxWidth) {
                    int split = this.titlePaint.breakText(nameStr, true, maxWidth, null);
                    Integer sp = StringUtils.lastIndexOf(nameStr, ' ', split, 4);
                    if (sp <= 0) {
                        sp = null;
                    }
                    if (sp != null) {
                        split = sp;
                    }

                    CharSequence secondLine = TextUtils.ellipsize(StringUtils.trimStart(nameStr.substring(split)).toString(), this.titlePaint, maxWidth, TextUtils.TruncateAt.END);
                    // Lines sit 0.55 text sizes above and below the row middle; adding a third of
                    // the text size to each baseline roughly centres the glyphs.
                    float offset = this.titlePaint.getTextSize() * 0.55F;
                    canvas.drawText(StringUtils.trimEnd(nameStr.substring(0, split)).toString(), textX,
                            this.titlePaint.getTextSize() / 3.0F + (midY - offset), this.titlePaint);
                    canvas.drawText(secondLine, 0, secondLine.length(), textX, this.titlePaint.getTextSize() / 3.0F + (midY + offset), this.titlePaint);
                } else {
                    CharSequence name = TextUtils.ellipsize(nameStr, this.titlePaint, maxWidth, TextUtils.TruncateAt.END);
                    canvas.drawText(name, 0, name.length(), textX, this.titlePaint.getTextSize() / 3.0F + midY, this.titlePaint);
                }

                // titlePaint is shared with programme titles, so its colour is reset after the
                // channel name.
                this.titlePaint.setColor(this.getContext().getColor(R.color.iw_text));
                List programmes = holder.getProgrammes(ix);
                ChannelItemRow channel = (ChannelItemRow) f.groups.get(ix);
                float rightEdge = this.getWidth();
                CatchupSettings catchup = channel.key.catchup;
                boolean hasCatchup = catchup != null;
                // Archive reaches back catchup.days days from now, e.g. 7 days is 7 × 86,400,000
                // ms; without catchup settings it is now.
                long archiveStart = now - (catchup != null ? catchup.days : 0) * 86400000L;
                if (programmes != null && !programmes.isEmpty()) {
                    for (Object item : programmes) {
                        Programme p = (Programme) item;
                        long pStart = p.startMs;
                        long pEnd = p.endMs;
                        // Cells are clipped to the programme area; those entirely outside it or
                        // narrower than 2 px are skipped.
                        float cellLeft = Math.max(this.channelColWidth, this.timeToX(pStart));
                        float cellRight = Math.min(rightEdge, this.timeToX(pEnd));
                        if (!(cellRight <= this.channelColWidth) && !(cellLeft >= rightEdge)) {
                            if (cellRight - cellLeft < 2.0F) {
                                continue;
                            }

                            float halfPad = this.cellPadding / 2.0F;
                            this.cellRect.set(halfPad + cellLeft, top, cellRight - halfPad, y + this.rowHeight - this.cellPadding);
                            boolean airing = p.isAiringAt(now);
                            boolean past = p.hasEnded(now);
                            boolean sel = ix == this.focusRow && p.equals(this.selectedProgramme) && this.isFocused();
                            // Colour order: focused selection, then airing, then past (only when
                            // dimPast is set), then future.
                            this.cellPaint.setColor(this.getContext().getColor(sel ? R.color.iw_surface_focus : (airing ? R.color.iw_now_programme : (past && this.dimPast ? R.color.iw_past_programme : R.color.iw_future_programme))));
                            canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.cellPaint);
                            if (airing) {
                                // Fraction elapsed, with at least 1 ms as the divisor for
                                // zero-length programmes: 10:00 to 11:00 at 10:15 gives 0.25. The
                                // 2 px bar is inset by the corner radius on both sides.
                                float progress = (float) (now - pStart) / Math.max(1L, pEnd - p.startMs);
                                float barLeft = this.cellRect.left + this.cornerRadius;
                                canvas.drawRect(barLeft, this.cellRect.bottom - 3.0F, (this.cellRect.width() - 2.0F * this.cornerRadius) * progress + barLeft,
                                        this.cellRect.bottom - 1.0F, this.progressPaint);
                            }

                            // A 3 px stripe on the left edge marks ended programmes that started
                            // inside this channel's catchup range.
                            if (past && hasCatchup && pStart >= archiveStart) {
                                float barLeft = this.cellRect.left;
                                canvas.drawRect(barLeft, this.cellRect.top + this.cornerRadius, barLeft + 3.0F, this.cellRect.bottom - this.cornerRadius, this.archivePaint);
                            }

                            float pad = this.getResources().getDisplayMetrics().density * 10.0F;
                            // Text starts at least one pad past the channel column, so a programme
                            // that began before the window keeps its title visible.
                            float textLeft = Math.max(this.cellRect.left + pad, this.channelColWidth + pad);
                            float textMaxWidth = this.cellRect.right - textLeft - pad;
                            // Cells with less than 20 px for text show no title.
                            if (textMaxWidth > 20.0F) {
                                this.titlePaint.setColor(this.getContext().getColor(past && this.dimPast && !sel ? R.color.iw_text_tertiary : R.color.iw_text));
                                CharSequence title = TextUtils.ellipsize(p.title, this.titlePaint, textMaxWidth, TextUtils.TruncateAt.END);
                                // Rows of at least 50dp get two lines: the title at 45% of the row
                                // and the time range at 78%.
                                boolean twoLines = this.rowHeight >= 50.0F * this.getResources().getDisplayMetrics().density;
                                float titleY = twoLines ? this.rowHeight * 0.45F + y : this.rowHeight / 2.0F + y + this.titlePaint.getTextSize() / 3.0F;
                                canvas.drawText(title, 0, title.length(), textLeft, titleY, this.titlePaint);
                                if (twoLines) {
                                    CharSequence range = TextUtils.ellipsize(this.timeFormat.format(new Date(pStart))
                                            + " – " + this.timeFormat.format(new Date(pEnd)), this.timePaint, textMaxWidth, TextUtils.TruncateAt.END);
                                    canvas.drawText(range, 0, range.length(), textLeft, this.rowHeight * 0.78F + y, this.timePaint);
                                }
                            }

                            // The outline is drawn after the fill and text so it sits on top.
                            if (sel) {
                                canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.focusPaint);
                            }
                        }
                    }

                    this.titlePaint.setColor(this.getContext().getColor(R.color.iw_text));
                    // no programme under the cursor: outline the cursor position
                    if (ix == this.focusRow && this.isFocused() && this.selectedProgramme == null) {
                        float cursorX = this.timeToX(this.cursorMs);
                        // Outline runs from 40 px left to 120 px right of the cursor, clipped to
                        // the programme area.
                        this.cellRect.set(Math.max(this.channelColWidth, cursorX - 40.0F), top, Math.min(rightEdge, cursorX + 120.0F), y + this.rowHeight - this.cellPadding);
                        canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.focusPaint);
                    }
                } else {
                    // Rows without programmes get one full-width cell: "…" while the list is null,
                    // the no-information text when it is loaded but empty.
                    this.cellRect.set(this.channelColWidth + this.cellPadding, top, rightEdge - this.cellPadding, y + this.rowHeight - this.cellPadding);
                    this.cellPaint.setColor(this.getContext().getColor(R.color.iw_future_programme));
                    canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.cellPaint);
                    this.timePaint.setColor(this.getContext().getColor(R.color.iw_text_tertiary));
                    String emptyText;
                    if (programmes == null) {
                        emptyText = "…";
                    } else {
                        emptyText = this.getContext().getString(R.string.guide_no_information);
                    }
                    float emptyX = this.cellRect.left + 12.0F;
                    float emptyMidY = this.rowHeight / 2.0F + y;
                    canvas.drawText(emptyText, emptyX, this.timePaint.getTextSize() / 3.0F + emptyMidY, this.timePaint);
                    if (ix == this.focusRow && this.isFocused()) {
                        canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.focusPaint);
                    }
                }
            }

            // The now line runs from 60% of the timeline height to the bottom and is drawn only
            // inside the programme area.
            float nowX = this.timeToX(now);
            if (nowX >= this.channelColWidth && nowX <= this.getWidth()) {
                canvas.drawLine(nowX, this.timelineHeight * 0.6F, nowX, this.getHeight(), this.nowPaint);
            }
        }
    }

    @Override
    public final void onFocusChanged(boolean isFocused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(isFocused, direction, previouslyFocusedRect);
        if (isFocused) {
            this.updateSelection();
        }

        this.invalidate();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        EpgDataSource source = this.dataSource;
        if (source == null) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (((GuideFragment) ((DatabaseHolder2) source).fragment).groups.isEmpty()) {
                return super.onKeyDown(keyCode, event);
            } else {
                long now;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up on the first row is not consumed, so focus can move to a view above.
                        if (this.focusRow == 0) {
                            return super.onKeyDown(keyCode, event);
                        }

                        this.setFocusRow(this.focusRow - 1);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        this.setFocusRow(this.focusRow + 1);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // First press of left: when the cursor is in the future it steps back
                        // normally. Near the current time it starts tracking instead, so a long
                        // press can step far back and a short release opens the groups panel.
                        // Repeats and long presses take the boundary step.
                        if (event.getRepeatCount() <= 0 && !event.isLongPress()) {
                            now = System.currentTimeMillis();
                            Programme cur = this.selectedProgramme;
                            if (cur != null && !cur.isAiringAt(now) && this.cursorMs > now
                                    || this.cursorMs > now + 60000L) {
                                this.shiftCursor(-1, false);
                                return true;
                            }
                            event.startTracking();
                            return true;
                        }

                        this.shiftCursor(-1, true);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        this.shiftCursor(1, false);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        // Select keys act on release or on long press, so only tracking starts
                        // here.
                        event.startTracking();
                        return true;
                    case KeyEvent.KEYCODE_PAGE_UP:
                        // Page and channel keys move focus by one screen of rows; setFocusRow
                        // bounds the result.
                        this.setFocusRow(this.focusRow - this.getVisibleRows());
                        return true;
                    case KeyEvent.KEYCODE_PAGE_DOWN:
                        this.setFocusRow(this.focusRow + this.getVisibleRows());
                        return true;
                    case KeyEvent.KEYCODE_CHANNEL_UP:
                        this.setFocusRow(this.focusRow - this.getVisibleRows());
                        return true;
                    case KeyEvent.KEYCODE_CHANNEL_DOWN:
                        this.setFocusRow(this.focusRow + this.getVisibleRows());
                        return true;
                    default:
                        return super.onKeyDown(keyCode, event);
                }
            }
        }
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        EpgDataSource source = this.dataSource;
        if (source == null) {
            return false;
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    this.shiftCursor(-1, true);
                    this.longPressHandled = true;
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    // The listener is cast to GuideFragment and its host to MainActivity for the
                    // menu call.
                    List groups = ((GuideFragment) ((DatabaseHolder2) source).fragment).groups;
                    ChannelItemRow channel = (ChannelItemRow) CollectionUtils.getOrNull(this.focusRow, groups);
                    if (channel != null) {
                        EpgListener listener = this.listener;
                        if (listener != null) {
                            int row = this.focusRow;
                            Programme programme = this.selectedProgramme;
                            GuideFragment fragment = (GuideFragment) listener;
                            PreviewHost host = (PreviewHost) fragment.getHost();
                            List fragmentGroups = fragment.groups;
                            ((MainActivity) host).showChannelMenu(channel, programme, fragmentGroups, row);
                        }
                    }

                    // Set even when no channel was found, so the release after this long press
                    // does nothing.
                    this.longPressHandled = true;
                    return true;
                default:
                    return super.onKeyLongPress(keyCode, event);
            }
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        EpgDataSource source = this.dataSource;
        if (source == null) {
            return super.onKeyUp(keyCode, event);
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (this.longPressHandled) {
                        this.longPressHandled = false;
                        return true;
                    }

                    // Only a press that onKeyDown tracked and that was not cancelled opens the
                    // groups panel.
                    if (event.isTracking() && !event.isCanceled()) {
                        EpgListener listener = this.listener;
                        if (listener != null) {
                            ((GuideFragment) listener).showGroupsPanel();
                        }
                    }

                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    if (this.longPressHandled) {
                        this.longPressHandled = false;
                        return true;
                    } else {
                        List groups = ((GuideFragment) ((DatabaseHolder2) source).fragment).groups;
                        ChannelItemRow channel = (ChannelItemRow) CollectionUtils.getOrNull(this.focusRow, groups);
                        if (channel != null) {
                            EpgListener listener = this.listener;
                            if (listener != null) {
                                int row = this.focusRow;
                                Programme programme = this.selectedProgramme;
                                GuideFragment fragment = (GuideFragment) listener;
                                long now = System.currentTimeMillis();
                                PreviewHost host = (PreviewHost) fragment.getHost();
                                // The open action carries the selected programme and the current
                                // time along with the channel and row.
                                ChannelOpenAction action = new ChannelOpenAction(programme, now, fragment, channel, row);
                                ((MainActivity) host).openChannel(channel, action);
                                return true;
                            }
                        }

                        return true;
                    }
                default:
                    return super.onKeyUp(keyCode, event);
            }
        }
    }

    public final void setDataSource(EpgDataSource value) {
        // Installs the source and brings focusRow back into range; with no source the count is
        // taken as 1, so focus goes to row 0. firstRow is lowered to the focus row if needed, then
        // data is prefetched and the view redrawn, without choosing a new selection.
        this.dataSource = value;
        int row = this.focusRow;
        List groups;
        int count;
        if (value != null && (groups = ((GuideFragment) ((DatabaseHolder2) value).fragment).groups) != null) {
            count = groups.size();
        } else {
            count = 1;
        }

        int clamped = this.focusRow = CoroutineBridge.coerceIn(row, 0, Math.max(0, count - 1));
        this.firstRow = Math.min(this.firstRow, clamped);
        this.syncVisibleEpg();
        this.invalidate();
    }

    public final void setDimPast(boolean dimPast) {
        this.dimPast = dimPast;
    }

    /**
     * Ignored when there are no channels. Otherwise bounds the row to the list, scrolls firstRow
     * just enough to show it, and keeps the last page full: with 20 channels and 8 visible rows,
     * row 19 gives firstRow 19 − 8 + 1 = 12, the highest allowed.
     */
    public final void setFocusRow(int value) {
        EpgDataSource source = this.dataSource;
        List groups;
        int count;
        if (source != null && (groups = ((GuideFragment) ((DatabaseHolder2) source).fragment).groups) != null) {
            count = groups.size();
        } else {
            count = 0;
        }

        if (count == 0) {
            return;
        }

        int row = CoroutineBridge.coerceIn(value, 0, count - 1);
        this.focusRow = row;
        int first = this.firstRow;
        if (row < first) {
            this.firstRow = row;
            first = row;
        }

        if (row >= first + this.getVisibleRows()) {
            this.firstRow = this.focusRow - this.getVisibleRows() + 1;
        }

        int current = this.firstRow;
        int maxFirst = Math.max(0, count - this.getVisibleRows());
        this.firstRow = current > maxFirst ? maxFirst : current;
        this.updateSelection();
    }

    public final void setHeaderLabel(String value) {
        // Redraws only when the label actually changes.
        if (!Equality.areEqual(this.headerLabel, value)) {
            this.headerLabel = value;
            this.invalidate();
        }
    }

    public final void setListener(EpgListener listener) {
        this.listener = listener;
    }

    public final void setPastLimitMs(long pastLimitMs) {
        this.pastLimitMs = pastLimitMs;
    }

    /**
     * Redraws, but firstRow is not adjusted here for the new number of visible rows.
     */
    public final void setRowHeight(float value) {
        this.rowHeight = value;
        this.invalidate();
    }

    /**
     * These display flags do not invalidate; they take effect on the next redraw.
     */
    public final void setShowLogos(boolean showLogos) {
        this.showLogos = showLogos;
    }

    public final void setShowNumbers(boolean showNumbers) {
        this.showNumbers = showNumbers;
    }

    public final void setTwoLineNames(boolean twoLineNames) {
        this.twoLineNames = twoLineNames;
    }
}
