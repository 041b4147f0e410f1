package com.fenrevel.player.ui.multiview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenrevel.player.R;

import java.util.ArrayList;

import unnamed.AppUtilsKt;
import unnamed.MenuItem2;
import unnamed.BaseActivity;
import unnamed.ChannelItem2;
import unnamed.CodecUtils;
import unnamed.CollectionUtils;
import unnamed.CoroutineLauncher;
import unnamed.DialogUtilsKt;
import unnamed.KeyTracker;
import unnamed.MenuCallback;
import unnamed.PlayerSettings;
import unnamed.RangeUtils;
import unnamed.ScopeProvider;
import unnamed.StringHelper;
import unnamed.SuspendTaskLambda;
import kotlinx.coroutines.Job;

/**
 * Watch several channels at once.
 *
 * <p>The number of tiles is the number of H.264 decoders the device can run at
 * once, kept between one and four; with fewer than two the screen closes. Every
 * tile has its own player, and only the tile given to {@link #focusTile} plays
 * sound and handles audio focus.
 *
 * <h3>Input</h3>
 *
 * Menu, Info or a long press on OK opens the menu for the focused tile.
 */
public final class MultiviewActivity extends BaseActivity {

  public final ArrayList<ChannelItem2> tiles = new ArrayList<>();
  public ArrayList<LinearLayout> rows;

  /**
   * This is the default until onCreate reads the device's decoder count.
   */
  public int maxDecoders = 4;
  // Every setting at its default.
  public PlayerSettings playerConfig = new PlayerSettings();
  /**
   * The tile count last laid out. It marks which size option is checked in the menu.
   */
  public int activeCount = 2;

  public final KeyTracker keyTracker = new KeyTracker();
  // Read by callbacks only to make sure the class is initialised.
  public static final int INIT_MARKER = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keep the screen on while watching.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The count is clamped to 1..4. A device reporting 8 decoders gets 4 tiles; one reporting 0
    // gets 1, and the screen closes.
    maxDecoders = RangeUtils.coerceIn(CodecUtils.maxDecoderInstances("video/avc"), 1, 4);
    if (maxDecoders < 2) {
      AppUtilsKt.showMessage(
          this,
          "This device can only decode one video at a time, so multiview is not available.");
      finish();
      return;
    }

    // The screen is two stacked rows of tiles.
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(Color.BLACK);
    root.setPadding(
        dpToPx(16),
        dpToPx(16),
        dpToPx(16),
        dpToPx(16));
    final ArrayList<LinearLayout> localRows = new ArrayList<>(2);
    for (int i = 0; i < 2; i++) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      localRows.add(row);
    }
    rows = localRows;
    for (LinearLayout row : localRows) root.addView(row, new LinearLayout.LayoutParams(-1, 0, 1));

    // One tile is created per decoder up front. layoutTiles only decides how many of them are
    // placed in the rows.
    for (int i = 0; i < maxDecoders; i++) tiles.add(new ChannelItem2(this));

    setContentView(root);
    CoroutineLauncher.launch(
        ScopeProvider.of(this), null, null, new SuspendTaskLambda(this, null, (byte) 8), 3);
  }

  /**
   * Back first closes an open side menu. Menu, Info or a long press on OK opens the
   * tile menu.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    KeyTracker handled = keyTracker;
    // The key tracker runs first, so a key it is suppressing goes no further. The PIN pad gets its
    // keys next.
    if (handled.handle(event) || DialogUtilsKt.handlePinPadKey(this, event)) return true;
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        FrameLayout root = (FrameLayout) findViewById(android.R.id.content);
        View menu = root.findViewWithTag("iw_side_menu");
        if (menu != null) {
          Object openerTag = menu.getTag(R.id.title);
          View opener = openerTag instanceof View ? (View) openerTag : null;
          if (opener != null) opener.requestFocus();
          ((FrameLayout) findViewById(android.R.id.content)).removeView(menu);
          return true;
        }
      }
    }
    // While an overlay is open, keys go to the views without the shortcuts below.
    FrameLayout rootForCheck = (FrameLayout) findViewById(android.R.id.content);
    if (rootForCheck.findViewWithTag("iw_side_menu") != null || rootForCheck.findViewWithTag("iw_pin_pad") != null) {
      return super.dispatchKeyEvent(event);
    }
    if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_INFO)) {
      showTileMenu();
      return true;
    }
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
      // The tracker, checked at the top of this method, is marked to suppress the rest of this OK
      // press. The menu then opens only once.
      if (event.isLongPress()) {
        showTileMenu();
        handled.suppressing = true;
        handled.suppressedKeyCode = event.getKeyCode();
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  public int dpToPx(int dp) {
    // The result is truncated toward zero. For example, 16 dp at density 1.5 is 24 px, and 6 dp at
    // density 1.33 is 7 px (from 7.98).
    return (int) (dp * getResources().getDisplayMetrics().density);
  }

  /**
   * Unmutes the chosen tile and lets it handle audio focus; all other tiles are
   * muted and give up audio focus.
   */
  public void focusTile(ChannelItem2 chosen) {
    // The other tiles give up audio focus handling before the chosen tile takes it.
    ArrayList<ChannelItem2> listeners = new ArrayList<>();
    for (ChannelItem2 tile : tiles) {
      if (tile != chosen) listeners.add(tile);
    }
    for (ChannelItem2 tile : listeners) {
      if (tile.engine != null) {
        tile.engine.getPlayer().setVolume(0f);
        tile.engine.setHandleAudioFocus(false);
      }
    }
    if (chosen.engine != null) {
      chosen.engine.getPlayer().setVolume(1.0f);
      chosen.engine.setHandleAudioFocus(true);
    }
  }

  /**
   * Shows {@code count} tiles (at most {@link #maxDecoders}) and lays them out; the
   * remaining tiles are stopped and left out of the rows.
   */
  public void layoutTiles(int count) {
    // Only an upper cap is applied here. A count of 0 would stop every tile.
    int n = count > maxDecoders ? maxDecoders : count;
    activeCount = n;
    for (LinearLayout row : rows) row.removeAllViews();
    int shown = 0;
    for (ChannelItem2 tile : tiles) {
      // shown counts every tile visited, so tiles are kept in list order. Index n and above are
      // stopped.
      if (shown++ >= n) {
        // Tiles past the chosen count are stopped and show an empty hint.
        Job job = tile.job;
        if (job != null) job.cancel(null);
        tile.job = null;
        if (tile.engine != null) tile.engine.stop();
        tile.channel = null;
        AppUtilsKt.setVisible(tile.infoView, false);
        AppUtilsKt.setVisible(tile.statusView, false);
        AppUtilsKt.setVisible(tile.hintView, true);
        tile.hintView.setText("Press OK to add a channel");
      } else {
        // Up to two tiles share the first row; otherwise two tiles go in each row.
        LinearLayout row = n <= 2 ? rows.get(0) : rows.get((shown - 1) / 2);
        FrameLayout box = tile.container;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1);
        lp.setMargins(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
        row.addView(box, lp);
      }
    }
    // A second row only when it would be showing something.
    AppUtilsKt.setVisible(rows.get(1), n > 2);
    // With a single row, it fills the height and centres its tiles vertically.
    LinearLayout.LayoutParams rp =
        (LinearLayout.LayoutParams) rows.get(0).getLayoutParams();
    // -1 is MATCH_PARENT. With two rows, height 0 and weight 1 on each split the height evenly.
    rp.height = n > 2 ? 0 : -1;
    rp.weight = 1;
    rows.get(0).setGravity(Gravity.CENTER_VERTICAL);
    if (n <= 2) {
      // The first two tiles get a 16:9 height for half the screen width.
      for (Object item : CollectionUtils.take(tiles, 2)) {
        LinearLayout.LayoutParams tileParams =
            (LinearLayout.LayoutParams) ((ChannelItem2) item).container.getLayoutParams();
        // Example: 1920 px wide at density 2 gives (960 - 80) * 9 / 16 = 495 px.
        tileParams.height = (getResources().getDisplayMetrics().widthPixels / 2 - dpToPx(40)) * 9 / 16;
      }
    }
    rows.get(0).requestLayout();
  }

  public void showTileMenu() {
    ChannelItem2 tile = null;
    for (ChannelItem2 t : tiles) {
      if (t.container.hasFocus()) {
        tile = t;
        break;
      }
    }
    // When no tile container has focus, the menu is for the first tile.
    if (tile == null) tile = tiles.get(0);
    ArrayList<MenuItem2> items = new ArrayList<>();
    items.add(new MenuItem2("change", tile.channel == null ? "Add channel" : "Change channel", null, null, 0x3c));
    if (tile.channel != null) {
      items.add(new MenuItem2("full", "Watch full screen", null, null, 0x3c));
      items.add(new MenuItem2("remove", "Remove from multiview", null, null, 0x3c));
    }
    // The size options are only 2 and maxDecoders. With four decoders there is no 3-channel
    // choice.
    items.add(new MenuItem2("2", "2 channels", null, activeCount == 2, 0x34));
    if (maxDecoders >= 3) {
      items.add(new MenuItem2(String.valueOf(maxDecoders), StringHelper.withCount(" channels", maxDecoders), null, activeCount == maxDecoders, 0x34));
    }
    DialogUtilsKt.showSideMenu(this, "Multiview", items, null, new MenuCallback(this, tile, (byte) 0));
  }

  @Override
  public void onRestart() {
    super.onRestart();
    // Resume whatever the tiles were showing.
    for (ChannelItem2 tile : tiles) {
      // onStop stopped every engine but kept each tile's channel, so playback resumes here.
      if (tile.channel != null) tile.play(tile.channel);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    for (ChannelItem2 tile : tiles) {
      if (tile.engine != null) tile.engine.stop();
    }
  }

  @Override
  public void onDestroy() {
    // Jobs are cancelled before engines are released. engine is nulled so later null checks skip
    // it, and the view drops its player.
    for (ChannelItem2 tile : tiles) {
      Job job = tile.job;
      if (job != null) job.cancel(null);
      if (tile.engine != null) tile.engine.release();
      tile.engine = null;
      tile.playerView.setPlayer(null);
    }
    super.onDestroy();
  }
}
