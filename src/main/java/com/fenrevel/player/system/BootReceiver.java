package com.fenrevel.player.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrevel.player.FenreVelApp;

import unnamed.CoroutineLauncher;
import unnamed.CursorUtil;
import unnamed.SuspendTaskLambda;

/**
 * After a boot or an app update, starts the keep-alive service again; on every broadcast it
 * also runs its background task.
 */
public final class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    FenreVelApp app = (FenreVelApp) context.getApplicationContext();
    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
        || Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
      // The keep-alive service is restarted only after a boot or an update of this package.
      CursorUtil.start(context);
    }
    // The background task runs for every broadcast that reaches this receiver, not only the two
    // actions above. goAsync keeps the broadcast pending after onReceive returns.
    final PendingResult pending = goAsync();
    CoroutineLauncher.launch(app.scope, null, null, new SuspendTaskLambda(app, pending, null, (byte) 1), 3);
  }
}
