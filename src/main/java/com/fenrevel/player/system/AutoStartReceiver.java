/*
 * Handles only the boot-completed broadcast, launching a task in the application's coroutine
 * scope; any other action returns at once.
 */
package com.fenrevel.player.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrevel.player.FenreVelApp;

import unnamed.CoroutineLauncher;
import unnamed.SuspendTask;

/**
 * Runs the app's auto-start work in the background once the device has booted.
 */
public final class AutoStartReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;
    FenreVelApp app = (FenreVelApp) context.getApplicationContext();
    // The pending result is passed to the task so that the broadcast can outlive this method.
    final PendingResult pending = goAsync();
    CoroutineLauncher.launch(app.scope, null, null, new SuspendTask(app, pending, null, (byte) 0), 3);
  }
}
