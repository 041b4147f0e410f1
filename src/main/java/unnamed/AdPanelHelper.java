/*
 * Shows a full-screen ad panel over an activity's content frame and takes it away again, handing
 * focus back to the view that held it before. showAdPanel removes any existing panel first, so at
 * most one panel added here is present, and handleBack and removeAdPanel find it by tag. Once the
 * panel is attached and focused, a refresh task for the ad and placement is launched on the
 * application's scope.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrevel.player.FenreVelApp;
import com.fenrevel.player.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class AdPanelHelper {
    /**
     * Raw, mutable set of key codes; blockedKeyCodes below names this same object, so a change
     * through either name shows through both.
     */
    public static final Set BLOCKED_PLAYER_KEY_CODES = new HashSet<>(Arrays.asList(
            new Integer[]{19, 20, 21, 22, 23, 66, 160, 82}));
    public static final Set blockedKeyCodes = BLOCKED_PLAYER_KEY_CODES;

    public static void showAdPanel(Activity activity,
                                   Ad ad,
                                   AdPlacement placement) {
        removeAdPanel(activity);

        // Captured before the panel takes focus, so removeAdPanel can hand focus back later.
        View previousFocus = activity.getCurrentFocus();

        View panelRoot = LayoutInflater.from(activity)
                .inflate(R.layout.view_ad_panel, getContentFrame(activity), false);

        // removeAdPanel looks the panel up by this string tag; the keyed tag on the next line
        // stores the view to refocus, which may be null.
        panelRoot.setTag("iw_ad_panel");
        panelRoot.setTag(R.id.ad_panel, previousFocus);

        Brand.bindAdView(panelRoot, ad, 180);

        View panelContent = panelRoot.findViewById(R.id.ad_panel);
        panelContent.setOnKeyListener(new MenuKeyListener(activity, (byte) 0));

        // -1 by -1 is MATCH_PARENT in both directions, so the panel covers the whole content
        // frame.
        getContentFrame(activity).addView(panelRoot, new FrameLayout.LayoutParams(-1, -1));
        panelContent.requestFocus();

        FeedRefreshCoroutine refresh = new FeedRefreshCoroutine(ad, placement, null, (byte) 0);
        Context applicationContext = activity.getApplicationContext();
        // The application object must be an FenreVelApp, or this cast throws.
        FenreVelApp app = (FenreVelApp) applicationContext;
        jw.H(app.applicationScope, null, null, new AppCoroutineTask(refresh, app, null, (byte) 2), 3);
    }

    public static FrameLayout rootContainer(Activity activity) {
        return getContentFrame(activity);
    }

    /** Back closes an open ad panel; false when there is none. */
    public static boolean handleBack(Activity activity) {
        return removeAdPanel(activity);
    }

    public static boolean removeAdPanel(Activity activity) {
        View _panel = getContentFrame(activity).findViewWithTag("iw_ad_panel");
        View vAdPanel = _panel;
        if (_panel == null) {
            return false;
        }
        getContentFrame(activity).removeView(vAdPanel);

        Object vAdPanelApp = vAdPanel.getTag(R.id.ad_panel);
        View previousFocus = vAdPanelApp instanceof View ? (View) vAdPanelApp : null;
        // Focus goes back only when that view is still attached; otherwise focus stays wherever
        // the removal left it.
        if (previousFocus != null && previousFocus.isAttachedToWindow()) {
            previousFocus.requestFocus();
        }
        return true;
    }

    public static FrameLayout getContentFrame(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        return (FrameLayout) view;
    }

}
