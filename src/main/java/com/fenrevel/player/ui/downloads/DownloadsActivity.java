package com.fenrevel.player.ui.downloads;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrevel.player.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.ActivityViewModel;
import unnamed.BaseActivity;

/**
 * Screen that hosts the downloads list.
 */
public final class DownloadsActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs only on first creation. After recreation the fragment manager restores the added
    // screen, and adding it again would stack a second copy.
    if (savedInstanceState == null) {
      FragmentManager manager = getSupportFragmentManager();
      FragmentTransaction tx = manager.beginTransaction();
      tx.add(android.R.id.content, new ActivityViewModel(), null);
      tx.commit();
    }
  }

  /**
   * KEYCODE_BACK closes the side-menu overlay first (focus returns to the opener)
   * and is swallowed entirely while one is open.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      // The menu is closed only on release. The down event of the same press falls through to the
      // check below and is swallowed there.
      if (event.getAction() == KeyEvent.ACTION_UP) {
        FrameLayout root = (FrameLayout) findViewById(android.R.id.content);
        View menu = root.findViewWithTag("iw_side_menu");
        if (menu != null) {
          // The view that opened the menu is stored on it under the R.id.title key. Focus returns
          // there before the menu is removed.
          Object openerTag = menu.getTag(R.id.title);
          View opener = openerTag instanceof View ? (View) openerTag : null;
          if (opener != null) opener.requestFocus();
          ((FrameLayout) findViewById(android.R.id.content)).removeView(menu);
          return true;
        }
      }
      // An open menu owns Back for its whole press/release cycle, even for an
      // event the menu does not itself act on.
      FrameLayout rootForCheck = (FrameLayout) findViewById(android.R.id.content);
      if (rootForCheck.findViewWithTag("iw_side_menu") != null) return true;
    }
    return super.dispatchKeyEvent(event);
  }
}
