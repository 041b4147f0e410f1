package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenrevel.player.FenreVelApp;

/** Tracks the screen in front, for crash reports, and how many activities are started (app.startedActivities). */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /** Simple name of the last resumed activity; empty before the first one. */
    public static volatile String currentScreen = "";

    public final FenreVelApp app;

    public ActivityCallbacks(FenreVelApp app) {
        this.app = app;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentScreen = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        app.startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (app.startedActivities > 0) {
            app.startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
