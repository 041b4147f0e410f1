/*
 * Shows a profile chooser whose layout is built entirely in code: a title, a hint, an empty
 * horizontal card container and a manage button, centered on the screen. createProfileCard builds
 * focusable cards that callers place into profilesContainer. On every resume a task is launched in
 * the activity's lifecycle scope. dispatchKeyEvent lets BACK close overlays found by tag in the
 * content view, closing a text prompt before a side menu, and it swallows the BACK press while
 * either is open.
 */
package com.fenrevel.player.ui.profiles;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.player.R;

import unnamed.ClickDispatcher;
import unnamed.CoroutineLauncher;
import unnamed.ScopeProvider;
import unnamed.Action;
import unnamed.CardFocusListener;
import unnamed.Brand;
import unnamed.BaseActivity;
import unnamed.ButtonClickListener;
import unnamed.SuspendTask2;

/**
 * TV profile chooser — the "who's watching?" screen: a row of profile cards and a button to manage
 * profiles.
 */
public final class ProfilesActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so it is null before then; it is the horizontal row that cards are
     * added to.
     */
    public LinearLayout profilesContainer;
    public Long lastProfileId;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Brand.handleKey sees every key first, and if it consumes one, none of the BACK handling
        // below runs.
        if (Brand.handleKey(this, event)) {
            return true;
        }
        // Overlays close on the release; the matching press is swallowed below, so neither half
        // reaches super while an overlay is open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            // BACK first closes an open text prompt, then an open side menu.
            View prompt = content.findViewWithTag("iw_text_prompt");
            if (prompt != null) {
                // The keyboard is hidden while the prompt is still attached, because its window
                // token is taken from that view.
                InputMethodManager imm = getSystemService(InputMethodManager.class);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(prompt.getWindowToken(), 0);
                }
                content.removeView(prompt);
                return true;
            }
            View sideMenu = ((FrameLayout) findViewById(android.R.id.content)).findViewWithTag("iw_side_menu");
            if (sideMenu != null) {
                // The side menu carries its anchor view under the R.id.title tag; the instanceof
                // check treats a missing or non-view tag as no anchor.
                Object anchorTag = sideMenu.getTag(R.id.title);
                View anchor = anchorTag instanceof View ? (View) anchorTag : null;
                if (anchor != null) {
                    // Focus moves to the anchor before the menu is removed, so it does not fall to
                    // some other view.
                    anchor.requestFocus();
                }
                ((FrameLayout) findViewById(android.R.id.content)).removeView(sideMenu);
                return true;
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Swallow the BACK key down while an overlay is still open.
            if (((FrameLayout) findViewById(android.R.id.content)).findViewWithTag("iw_side_menu") != null
                    || ((FrameLayout) findViewById(android.R.id.content)).findViewWithTag("iw_text_prompt") != null) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final int dp(int value) {
        // Truncates toward zero: 12 at density 1.5 gives 18, and 5 at 1.5 gives 7.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns a detached card, which the caller must add to a parent. Orientation 1 is vertical
     * and gravity 1 is center-horizontal. The card is tagged with obj, and str serves as its
     * spoken description. Turning off clipping lets children draw outside the card's padding and
     * bounds.
     */
    public final LinearLayout createProfileCard(Object obj, final String str, final unnamed.Action action) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setTag(obj);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.setBackgroundResource(R.drawable.iw_focus_bg);
        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);
        linearLayout.setPadding(dp(12), dp(16), dp(12), dp(14));
        linearLayout.setClipToPadding(false);
        linearLayout.setClipChildren(false);
        linearLayout.setContentDescription(str);
        linearLayout.setOnClickListener(new ButtonClickListener(action, (byte) 3));
        linearLayout.setOnFocusChangeListener(new CardFocusListener(linearLayout, (byte) 0));
        return linearLayout;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The FrameLayout exists to center the wrap-content column on the screen.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundResource(R.color.iw_bg);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView title = new TextView(this);
        title.setText(R.string.profiles_who);
        title.setTextAppearance(R.style.IW_Text_Display);
        title.setGravity(Gravity.CENTER);
        column.addView(title);

        TextView hint = new TextView(this);
        hint.setText(R.string.profiles_who_hint);
        hint.setTextAppearance(R.style.IW_Text_Body);
        hint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintLp.topMargin = dp(8);
        column.addView(hint, hintLp);

        LinearLayout cards = new LinearLayout(this);
        cards.setOrientation(LinearLayout.HORIZONTAL);
        cards.setGravity(Gravity.CENTER);
        // Kept so profile cards can be placed into it after layout creation.
        profilesContainer = cards;
        LinearLayout.LayoutParams cardsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardsLp.topMargin = dp(48);
        column.addView(cards, cardsLp);

        TextView manage = new TextView(this);
        manage.setText(R.string.profiles_manage);
        manage.setTextAppearance(R.style.IW_Button);
        manage.setBackgroundResource(R.drawable.iw_button_bg);
        manage.setTextColor(getColorStateList(R.color.iw_button_text));
        manage.setGravity(Gravity.CENTER);
        manage.setFocusable(true);
        manage.setClickable(true);
        manage.setMinHeight(dp(48));
        manage.setPadding(dp(28), 0, dp(28), 0);
        manage.setOnClickListener(new ClickDispatcher(this, (byte) 7));
        // The fixed 48dp height matches the button's minimum height.
        LinearLayout.LayoutParams manageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48));
        manageLp.topMargin = dp(48);
        column.addView(manage, manageLp);

        root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Launched on every resume, not just once, so returning to this screen runs the task
        // again; it is bound to this activity's lifecycle scope.
        CoroutineLauncher.launch(ScopeProvider.lifecycleScope(this), null, null, new SuspendTask2(this, null, (byte) 26), 3);
    }

    public static final int DEFAULT_FLAGS = 0;
    // Read (and dropped) by ClickDispatcher before it starts the add-profile task.
    public static final int FLAGS = DEFAULT_FLAGS;
}
