/*
 * Builds a TV side rail: a logo, a hidden profile row, and one focusable icon-and-label row for
 * each Destination entry, kept in order in rows. refreshState does all of the visual work. It
 * reads hasFocus() to decide whether the rail is extended, shows or hides labels, tints the
 * selected icon, sets the elevation and slides the rail fully off-screen unless it is focused or
 * peeking. It also tracks the previous visible and focused state so the hello logo plays only on
 * an opening transition, and it reschedules helloHider each time. focusSearch keeps up/down
 * movement inside the rows, and onSizeChanged re-pins a collapsed rail when its width changes.
 */
package com.fenrevel.player.ui.nav;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.player.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.EmptyList;
import unnamed.CollectionUtils;
import unnamed.ClickDispatcher;
import unnamed.CoroutineLauncher;
import unnamed.Destination;
import unnamed.Action;
import unnamed.Transformer;
import unnamed.NavRailFocusListener;
import unnamed.NavRailKeyListener;
import unnamed.CursorUtil;
import unnamed.RefreshRunnable;
import unnamed.EntryList;
import unnamed.EntryIterator;
import unnamed.ActionClickListener;

/**
 * The TV nav rail: a column of logo and icon rows that slides off-screen and shows its labels only
 * while an item has focus. {@link #setPeek} keeps the rail visibly extended without focus.
 */
public final class NavRail extends LinearLayout {

    /**
     * refreshState tints this destination's icon with the accent color and every other icon with
     * the secondary text color.
     */
    public Destination selected = Destination.LIVE;
    /**
     * Insertion order follows Destination.entries, and focusSearch relies on it for up/down order;
     * each row's child 0 is the icon and child 1 the label, which refreshState reads by index.
     */
    public final LinkedHashMap<Destination, LinearLayout> rows = new LinkedHashMap<>();
    /**
     * When visible, this row comes first in focusSearch's vertical order; its child 1 is the name
     * text that refreshState toggles.
     */
    public final LinearLayout profileRow;

    /**
     * Multiplier for every dp size below; at density 2.0, the 12dp side padding becomes 24 px.
     */
    public final float density;

    /** Logo drawables by resource id, resolved once. */
    public final HashMap<Integer, Drawable> drawableCache = new HashMap<>();

    /**
     * refreshState removes and reposts this each time visibility or focus changes, and
     * onDetachedFromWindow removes it so a pending post does not outlive the window.
     */
    public final RefreshRunnable helloHider = new RefreshRunnable(this, (byte) 14);

    /** Keeps the rail visibly extended even without focus. */
    public boolean peek = false;

    public unnamed.Action onExitRight;

    public unnamed.Transformer onNavigate;

    public unnamed.Action onProfile;

    public NavRail(Context context) {
        this(context, null);
    }

    public NavRail(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read first because every padding, margin and size in the constructor is derived from it.
        this.density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(context.getColor(R.color.iw_bg_elevated));
        int pad = (int) (12 * density);
        setPadding(pad, 0, pad, 0);

        // The only view whose image showLogo swaps; the final field is declared at the bottom of
        // the class.
        logo = new ImageView(context);
        logo.setImageResource(R.drawable.iw_logo_mark);

        // A 48dp square logo with a 20dp gap before the profile row.
        LayoutParams logoLp = new LayoutParams((int) (48 * density), (int) (48 * density));
        logoLp.bottomMargin = (int) (20 * density);
        addView(logo, logoLp);

        // Avatar row.

        LinearLayout pRow = new LinearLayout(getContext());
        pRow.setOrientation(HORIZONTAL);
        pRow.setGravity(Gravity.CENTER_VERTICAL);
        pRow.setBackgroundResource(R.drawable.iw_focus_bg);
        pRow.setFocusable(true);
        pRow.setClickable(true);
        pRow.setVisibility(GONE); // hidden by default
        int profilePad = (int) (10 * density);
        int profileIconPad = (int) (14 * density);
        // Asymmetric padding — extra room on the right.
        pRow.setPadding(profilePad, profilePad, profileIconPad, profilePad);
        profileRow = pRow;

        ImageView pAvatar = new ImageView(getContext());

        TextView pName = new TextView(getContext());

        pName.setTextSize(16f);
        pName.setTextColor(pName.getContext().getColor(R.color.iw_text));
        pName.setVisibility(GONE);
        pName.setPadding((int) (14 * density), 0, 0, 0);

        // The avatar uses the same 26dp square as the destination icons, so the profile row lines
        // up with the rows below it.
        pRow.addView(pAvatar, new LayoutParams((int) (26 * density), (int) (26 * density)));
        pRow.addView(pName);
        pRow.setOnClickListener(new ClickDispatcher(this, (byte) 1));
        pRow.setOnFocusChangeListener(new NavRailFocusListener(this, (byte) 1));
        pRow.setOnKeyListener(new NavRailKeyListener(this, (byte) 1));

        LayoutParams profileLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reuses the 10dp row padding as the gap under the profile row.
        profileLp.bottomMargin = profilePad;
        addView(profileRow, profileLp);

        // Each Destination entry yields exactly one row, and this iteration order fixes both its
        // on-screen position and its up/down focus order.
        EntryList entries = Destination.entries;
        Iterator<Destination> iterator = new EntryIterator(entries, (byte) 0);
        while (iterator.hasNext()) {
            final Destination dest = iterator.next();

            final LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundResource(R.drawable.iw_focus_bg);
            row.setFocusable(true);
            row.setClickable(true);

            int rowPad = (int) (10 * density);
            int pad2 = (int) (14 * density);
            // At density 2 this gives 20 px on the left, top and bottom and 28 px on the right.
            row.setPadding(rowPad, rowPad, pad2, rowPad);
            // Spoken label for the row.
            row.setContentDescription(row.getContext().getString(dest.labelRes));

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(dest.iconRes);

            TextView label = new TextView(getContext());
            label.setText(dest.labelRes);
            label.setTextSize(16f);
            label.setTextColor(label.getContext().getColor(R.color.iw_text));
            // Labels start hidden; refreshState makes them visible only while the rail holds
            // focus.
            label.setVisibility(GONE);
            label.setPadding((int) (14 * density), 0, 0, (int) 0);

            row.addView(icon, new LayoutParams((int) (26 * density), (int) (26 * density)));
            row.addView(label);
            row.setOnClickListener(new ActionClickListener(this, dest, (byte) 3));
            row.setOnFocusChangeListener(new NavRailFocusListener(this, (byte) 0));
            row.setOnKeyListener(new NavRailKeyListener(this, (byte) 0));

            // Keyed by destination, so each entry maps to the one row that was added to the layout
            // right after.
            rows.put(dest, row);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = (int) (6 * density);
            addView(row, lp);
        }

        // The rail itself takes focus only if no row wants it, so focus lands on a row and
        // hasFocus() means a row is focused.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Rows collapse/expand all at once on focus.

        refreshState();
    }

    public Action getOnExitRight() {
        return onExitRight;
    }

    public Transformer getOnNavigate() {
        return onNavigate;
    }

    public Action getOnProfile() {
        return onProfile;
    }

    public Destination getSelected() {
        return selected;
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing both flags makes the next refresh after reattaching treat the rail as newly
        // shown, so the greeting can play again.
        removeCallbacks(helloHider);
        lastVisible = false;
        lastFocused = false;
        super.onDetachedFromWindow();
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // For up/down, the order is [profileRow if visible] followed by the rows. A focused view
        // inside that list moves one step, and at either end the lookup yields null, so focus
        // stays put. For example, with the profile row hidden, UP on the first row asks for index
        // -1 and keeps focus there. Other directions, and views outside the list, use the default
        // search.
        if (direction == FOCUS_DOWN || direction == FOCUS_UP) {
            List<View> order = CollectionUtils.plus(profileRow.getVisibility() == VISIBLE ? CoroutineLauncher.listOf(profileRow) : EmptyList.INSTANCE, rows.values());
            int idx = order.indexOf(focused);
            if (idx >= 0) {
                LinearLayout target = (LinearLayout) CollectionUtils.getOrNull(direction == FOCUS_DOWN ? idx + 1 : idx - 1, order);
                return target != null ? target : focused;
            }
        }

        return super.focusSearch(focused, direction);
    }

    public boolean getPeek() {
        return peek;
    }

    public void setOnExitRight(Action action) {
        onExitRight = action;
    }

    public void setOnNavigate(Transformer destination) {
        onNavigate = destination;
    }

    public void setOnProfile(Action action) {
        onProfile = action;
    }

    public void setPeek(boolean value) {
        // The equality check avoids re-running refreshState and restarting the slide animation
        // when nothing changed.
        if (peek != value) {
            peek = value;
            refreshState();
        }
    }

    public void setSelected(Destination destination) {
        // No equality check here, so the rail is refreshed even when the same destination is set
        // again.
        this.selected = destination;
        refreshState();
    }

    public final void showLogo(int res) {
        // Cache hit: the stored instance is reused, so the same drawable object is shared across
        // calls.
        Drawable drawable = drawableCache.get(res);
        if (drawable == null) {
            drawable = getContext().getDrawable(res);
            if (drawable == null) {
                // An unresolvable resource leaves the current logo unchanged and caches nothing.
                return;
            }

            drawableCache.put(res, drawable);
        }

        if (logo.getDrawable() != drawable) {
            logo.setImageDrawable(drawable);
        }

        // reset() before start() replays the animation from its first frame on every call, even if
        // it is already running.
        if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animated = (AnimatedVectorDrawable) drawable;
            animated.reset();
            animated.start();
        }
    }

    public final void refreshState() {
        // Extended means a descendant row currently has focus, which FOCUS_AFTER_DESCENDANTS
        // guarantees is a row rather than the rail.
        boolean extended = hasFocus();

        if (profileRow != null) {
            // Index 1 is the name text view, added after the avatar in the constructor.
            TextView pName = (TextView) profileRow.getChildAt(1);
            pName.setVisibility(extended ? VISIBLE : GONE);
        }

        Iterator<Map.Entry<Destination, LinearLayout>> rowIter = rows.entrySet().iterator();
        while (rowIter.hasNext()) {
            Map.Entry<Destination, LinearLayout> entry = rowIter.next();
            Destination dest = entry.getKey();
            ViewGroup row = entry.getValue();

            TextView label = (TextView) row.getChildAt(1);
            label.setVisibility(extended ? VISIBLE : GONE);

            ImageView icon = (ImageView) row.getChildAt(0);
            int bg = dest == selected
                ? CursorUtil.accentColor(getContext())
                : getContext().getColor(R.color.iw_text_secondary);

            icon.setColorFilter(bg);
        }

        // The value is in pixels, so the result is 12dp: 24 px at density 2, and no shadow while
        // collapsed.
        setElevation(extended ? 12f * density : 0f);

        float targetX;
        if (!extended && !peek) {
            // Before the first layout getWidth() is 0, so this target is 0; onSizeChanged then
            // snaps the rail off-screen once the width is known.
            targetX = -getWidth();
        } else {
            float target = 0;
            targetX = target;
        }
        animate()
                .translationX(targetX)
                .setDuration(160L)
                .start();

        boolean visible = extended || peek;
        // Runs only when the visible or focused state differs from the last refresh, so calls such
        // as setSelected do not restart the greeting or the timer.
        if (logo != null && (visible != lastVisible || extended != lastFocused)) {
            // Play the hello animation when the rail opens, or when it gains focus while peeking.
            boolean greet = visible && !(lastVisible && (!extended || lastFocused));

            lastVisible = visible;
            lastFocused = extended;

            // The timer restarts on each transition; when the rail becomes hidden, nothing is
            // reposted.
            removeCallbacks(helloHider);
            if (visible) {
                if (greet) {
                    showLogo(R.drawable.iw_logo_hello);
                }

                postDelayed(helloHider, 6000L);
            }
        }
    }

    public boolean lastFocused; // hasFocus() at the last refresh — gates re-show on expand

    /**
     * extended || peek as of the last refresh that passed the change check.
     */
    public boolean lastVisible;

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // A collapsed rail's old -width target is stale after a resize, so it snaps to the new
        // width at once.
        if (!hasFocus() && !peek) {
            // re-pin off-screen without animating
            animate().cancel();
            setTranslationX(-width);
        }
    }

    public final ImageView logo;

    public static final int DEFAULT_INDEX = 0;
}
