/*
 * Runs as a foreground service only while the keep-alive setting is on. Each start command checks
 * that setting, posts a minimal ongoing notification and promotes itself to the foreground, and
 * only then launches the keep-alive task in the application's scope. If the setting is off or the
 * foreground start throws, the service stops itself and asks not to be restarted; otherwise
 * START_STICKY lets the system recreate it.
 */
package com.fenrevel.player.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ServiceCompat;

import com.fenrevel.player.FenreVelApp;
import com.fenrevel.player.R;

import unnamed.ChannelHelper;
import unnamed.CoroutineLauncher;
import unnamed.KeepAliveTask;
import unnamed.NotificationBuilder;

/**
 * Foreground service that keeps background sync running while it is enabled in the
 * settings.
 */
public final class SyncKeepAliveService extends Service {

  /**
   * Every start uses the same id, so repeated start commands update one notification instead of
   * posting new ones.
   */
  private static final int NOTIFICATION_ID = 4711;
  // Read (and dropped) by the sync settings switch before it starts or stops this service.
  public static final int defaultFlags = 0;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    FenreVelApp app = (FenreVelApp) getApplication();
    // The setting is read on each start command, so turning it off takes effect the next time the
    // service is started.
    if (!app.getGraph().getSettings().isKeepAliveEnabled()) {
      stopSelf();
      return START_NOT_STICKY;
    }

    try {
      Notification notification = buildNotification();
      // From API 29 a foreground service type is passed. Older releases take only the id and
      // the notification.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
      } else {
        startForeground(NOTIFICATION_ID, notification);
      }
    } catch (Exception e) {
      // The system refused the foreground start; skip this keep-alive round.
      Log.w("IwSync", "keep-alive refused: " + e.getMessage());
      stopSelf();
      return START_NOT_STICKY;
    }

    // The task is launched only once the foreground start has succeeded.
    CoroutineLauncher.launch(app.scope, null, null, new KeepAliveTask(app, null, (byte) 1), 3);
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public Notification buildNotification() {
    // Notification channels exist from API 26, and creating a channel that already exists is
    // harmless, so this can run on every start.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager nm = getSystemService(NotificationManager.class);
      ChannelHelper.prepare();
      NotificationChannel channel =
          new NotificationChannel(
              "sync", getString(R.string.sync_channel), NotificationManager.IMPORTANCE_MIN);
      channel.setShowBadge(false);
      nm.createNotificationChannel(channel);
    }
    NotificationBuilder builder = new NotificationBuilder(this, "sync");
    builder.notification.icon = android.R.drawable.stat_notify_sync_noanim;
    builder.contentTitle = NotificationBuilder.limitLength(getString(R.string.sync_notification));
    // Minimum priority here and minimum channel importance keep the notification as quiet as
    // possible on both older and newer releases.
    builder.priority = Notification.PRIORITY_MIN;
    builder.setFlag(Notification.FLAG_ONGOING_EVENT);
    builder.showWhen = false;
    return builder.build();
  }
}
