/*
 * Fullscreen ad overlay for an activity. The constructor finds the activity's content FrameLayout
 * and inflates the ad layout with its skip button and countdown text, throwing
 * NullPointerException if any of them is absent. shownAt and minDurationMs decide canSkip. dismiss
 * tears the overlay down at most once, releasing the player, removing the view and calling
 * onFinished.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.fenrevel.player.R;

public final class FullscreenAd {

    public static final AdConfig DEFAULT_CONFIG = new AdConfig((byte) 18);

    public final Activity activity;
    public final Ad listener;
    public final AdPlacement adRequest;
    public final FinishCallback onFinished;
    public final FrameLayout rootContainer;
    public final View adView;
    public final TextView skipButton;
    public final TextView countdownView;
    /**
     * Bound to the main looper; dismiss clears every pending callback and message on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Player player;
    /**
     * Read by canSkip; while it is 0 the elapsed time equals the whole epoch clock, so canSkip
     * returns true.
     */
    public long shownAt;
    public long hiddenAt;
    /**
     * Being a short, the minimum is capped at 32767 ms.
     */
    public short minDurationMs;
    /**
     * Set by dismiss so that every later call returns early.
     */
    public boolean dismissed;
    public final DismissTask dismissTask = new DismissTask(this, (byte) 1);

    public FullscreenAd(Activity activity, Ad listener, AdPlacement adRequest, FinishCallback onFinished) {
        this.activity = activity;
        this.listener = listener;
        this.adRequest = adRequest;
        this.onFinished = onFinished;
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView == null)
            throw new NullPointerException();
        this.rootContainer = (FrameLayout) contentView;
        // With attachToRoot false, rootContainer only supplies layout params and the view is not
        // added here.
        View adLayout = LayoutInflater.from(activity).inflate(R.layout.view_ad_fullscreen, rootContainer, false);
        if (adLayout == null)
            throw new NullPointerException();
        this.adView = adLayout;
        View skipView = adView.findViewById(R.id.ad_skip);
        if (skipView == null)
            throw new NullPointerException();
        this.skipButton = (TextView) skipView;
        View countdownView1 = adView.findViewById(R.id.ad_countdown);
        if (countdownView1 == null)
            throw new NullPointerException();
        this.countdownView = (TextView) countdownView1;
    }

    public final boolean canSkip() {
        // Example: shownAt 10000 and minDurationMs 5000 allow skipping once the clock reaches
        // 15000.
        return System.currentTimeMillis() - shownAt >= minDurationMs;
    }

    public final void dismiss() {
        if (dismissed)
            return;
        dismissed = true;
        // The null token removes all callbacks and messages, so nothing queued earlier runs after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        Player player = this.player;
        if (player != null)
            player.release();
        // Cleared so that a later read finds no player.
        this.player = null;
        rootContainer.removeView(adView);
        // onFinished runs last, after the view is removed, and the dismissed guard keeps it to a
        // single call.
        onFinished.invoke();
    }
}
