/*
 * Counts started activities across the app. When a stop brings the count back to 0, it launches a
 * kind 13 SuspendTask with the graph and publisher on the app's scope.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Republishes the home-screen rows when the app leaves the foreground, so the launcher shows what
 * was just watched.
 */
public final class PublisherCallbacks implements Application.ActivityLifecycleCallbacks {
    public final HomeScreenPublisher publisher;
    /**
     * Activities started and not yet stopped.
     */
    private int started;

    public PublisherCallbacks(HomeScreenPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard ignores a stop with no matching start, so the count never goes
        // negative. For example, with 2 started, only the second stop publishes.
        if (started > 0 && --started == 0) {
            SqlPlaceholderUtils.launch(publisher.app.scope, null, null,
                    new SuspendTask(publisher.app.getGraph(), publisher, null, (byte) 13), 3);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
