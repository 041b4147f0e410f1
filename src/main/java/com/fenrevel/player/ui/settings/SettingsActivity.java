/*
 * Hosts the settings fragment in the activity's content frame and reworks the back key so that
 * overlays added to that frame close before the activity reacts. Overlays are found by view tag.
 * On back release the text prompt goes first, then the side menu, then the notice panel, and only
 * one is handled per press. While any of them is present, every back event is consumed.
 */
package com.fenrevel.player.ui.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrevel.player.R;

import unnamed.Brand;
import unnamed.NoticeCard;
import unnamed.SettingsFragment;
import unnamed.lt0;
import unnamed.pq0;

public final class SettingsActivity extends pq0 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            final String screenExtra = getIntent().getStringExtra("screen");
            // The fragment receives the screen extra under the same key, or root when it is
            // absent.
            final String screenName = screenExtra != null ? screenExtra : "root";

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            final Fragment fragment = new SettingsFragment();
            final Bundle args = new Bundle();
            args.putString("screen", screenName);
            fragment.setArguments(args);
            transaction.replace(android.R.id.content, fragment, null);
            transaction.commit();

        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Brand.handlePinPadKey sees every key event first; when it returns true nothing below
        // runs.
        if (Brand.handlePinPadKey(this, event)) {
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            final FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            final View promptView = content.findViewWithTag("iw_text_prompt");
            if (promptView != null) {
                final InputMethodManager imm = getSystemService(InputMethodManager.class);
                if (imm != null) {
                    // The keyboard is hidden through the prompt's window token before the prompt
                    // view is removed.
                    imm.hideSoftInputFromWindow(promptView.getWindowToken(), 0);
                }
                content.removeView(promptView);
                return true;
            } else {
                final FrameLayout sideMenuParent = (FrameLayout) findViewById(android.R.id.content);
                final View sideContainer = sideMenuParent.findViewWithTag("iw_side_menu");
                if (sideContainer != null) {
                    // The side menu may carry, under tag key R.id.title, the view that should get
                    // focus back once the menu is gone.
                    final Object focusTag = sideContainer.getTag(R.id.title);
                    final View focusTarget = focusTag instanceof View ? ((View) focusTag) : null;
                    if (focusTarget != null) {
                        focusTarget.requestFocus();
                    }
                    final FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);
                    contentView.removeView(sideContainer);
                    return true;
                } else {
                    final FrameLayout noticeParent = (FrameLayout) findViewById(android.R.id.content);
                    final View noticePanelView = noticeParent.findViewWithTag("iw_notice_panel");
                    if (noticePanelView != null) {
                        final Object cardTag = noticePanelView.getTag(R.id.notice_card);
                        final NoticeCard card = cardTag instanceof NoticeCard ? ((NoticeCard) cardTag) : null;
                        // The notice panel is not removed here. Back only runs the card's action
                        // when both the card and its action exist, and the release is consumed
                        // either way.
                        if (card != null) {
                            final lt0 action = card.action;
                            if (action != null) {
                                action.b();
                            }
                        }
                        return true;
                    }
                }
            }
        }

        // This matters for key-down: with an overlay present, the down event is consumed as well.
        // Pressing back with a prompt open is swallowed on both down and up and closes the prompt
        // once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            final FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            if (content.findViewWithTag("iw_side_menu") != null || ((FrameLayout) findViewById(android.R.id.content)).findViewWithTag("iw_text_prompt") != null) {
                return true;
            }
            final FrameLayout noticeParent = (FrameLayout) findViewById(android.R.id.content);
            if (noticeParent.findViewWithTag("iw_notice_panel") != null) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
