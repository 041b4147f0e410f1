/*
 * A single one-argument callback that covers many unrelated actions. kind, fixed at construction,
 * selects the branch; target and argument are the captured values it works on; the invoke argument
 * is the value supplied at call time. Many branches insert a captured record through a DAO adapter
 * on the SqlDatabase passed in. Others react to a menu or preference choice by launching a
 * coroutine, rewrite AppSettings, report download progress, or turn a local server on and off.
 * Cases 5 and 22 return the insert result, case 12 returns a new AppSettings or null, and every
 * other case returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.work.WorkerParameters;

import com.fenrevel.core.data.schedule.RecordingWorker;
import com.fenrevel.core.data.work.LibraryUpdateWorker;
import com.fenrevel.player.system.SyncKeepAliveService;
import com.fenrevel.player.ui.MainActivity;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SwitchContinuation implements Transformer {
   public final byte kind;
   public final Object target;
   public final Object argument;

   public SwitchContinuation(Object target, Object argument, byte kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Object invoke(Object obj) {
      // target, argument and obj are cast to the types each case expects, so a kind paired with
      // the wrong objects fails with ClassCastException when invoked.
      switch (this.kind) {
         case 0: {
            ChannelDao entity = (ChannelDao)this.target;
            ChannelEntry resources = (ChannelEntry)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            // getClass() here and in later cases serves only as a null check: a null database or
            // choice throws NullPointerException before any work is done.
            db.getClass();
            entity.playlistAdapter.insert(db, resources);
            return Unit.INSTANCE;
         }
         case 1: {
            ChannelDao entity = (ChannelDao)this.target;
            ChannelGroupEntry group = (ChannelGroupEntry)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            entity.groupAdapter.insert(db, group);
            return Unit.INSTANCE;
         }
         case 2: {
            ChannelDao entity = (ChannelDao)this.target;
            ArrayList groups = (ArrayList)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            // The whole list goes to insertAll in one call rather than one insert per group.
            entity.groupAdapter.insertAll(db, groups);
            return Unit.INSTANCE;
         }
         case 3: {
            ChannelActions actions = (ChannelActions)this.target;
            Action action = (Action)this.argument;
            String query = (String)obj;
            List sortOptions = ChannelActions.sortOptions;
            // The query typed by the user goes, with the captured action, to a SuspendTask of kind
            // 5, launched in the scope ScopeProvider gives for the activity.
            CoroutineLauncher.launch(ScopeProvider.scopeOf(actions.activity), null, null, new SuspendTask(query, actions, action, null, (byte)5), 3);
            return Unit.INSTANCE;
         }
         case 4: {
            ChannelTarget channelTarget = (ChannelTarget)this.target;
            ChannelRowValues sink = (ChannelRowValues)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            channelTarget.adapter.insert(db, sink);
            return Unit.INSTANCE;
         }
         case 5: {
            DispatchHolder holder = (DispatchHolder)this.target;
            DownloadItem item = (DownloadItem)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            // Returns whatever insertReturning yields instead of Unit, so the caller of invoke
            // receives the insert's result.
            return holder.adapter.insertReturning(db, item);
         }
         case 6: {
            DownloadListFragment fragment = (DownloadListFragment)this.target;
            DownloadItem item = (DownloadItem)this.argument;
            MenuItem2 choice = (MenuItem2)obj;
            choice.getClass();
            // The AppComponent is looked up from the fragment on every call and handed to the task
            // along with the picked item and the download.
            AppComponent component = ComponentProvider.of(fragment);
            CoroutineLauncher.launch(ScopeProvider.scopeOf(fragment.viewScope()), null, null, new MenuActionTask(choice, fragment, item, component, null, (byte)3), 3);
            return Unit.INSTANCE;
         }
         case 7: {
            DownloadListFragment fragment = (DownloadListFragment)this.target;
            AppComponent component = (AppComponent)this.argument;
            MenuItem2 choice = (MenuItem2)obj;
            choice.getClass();
            // Only a choice whose key is exactly "yes" launches the task; any other key returns
            // without effect.
            if (Intrinsics.areEqual(choice.key, "yes")) {
               CoroutineLauncher.launch(ScopeProvider.scopeOf(fragment.viewScope()), null, null, new SuspendTask2(component, fragment, null, (byte)12), 3);
            }

            return Unit.INSTANCE;
         }
         case 8: {
            EpgRowTarget holder = (EpgRowTarget)this.target;
            EpgCallback callback = (EpgCallback)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            holder.adapter.insert(db, callback);
            return Unit.INSTANCE;
         }
         case 9: {
            AccountProvider provider = (AccountProvider)this.target;
            ChannelGroupCallback entry = (ChannelGroupCallback)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            provider.adapter.insert(db, entry);
            return Unit.INSTANCE;
         }
         case 10: {
            AccountProvider provider = (AccountProvider)this.target;
            List entries = (List)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            // History entries go through historyAdapter, a different adapter from the one case 9
            // uses for its single insert.
            provider.historyAdapter.insertAll(db, entries);
            return Unit.INSTANCE;
         }
         case 11: {
            ProgressController controller = (ProgressController)this.target;
            PendingRunnable pending = (PendingRunnable)this.argument;
            Throwable error = (Throwable)obj;
            // The incoming Throwable is not inspected, so the pending runnable is removed from the
            // controller's handler whether obj is an error or null.
            controller.handler.removeCallbacks(pending);
            return Unit.INSTANCE;
         }
         case 12: {
            SortOrder order = (SortOrder)this.target;
            String value = (String)this.argument;
            AppSettings settings = (AppSettings)obj;
            settings.getClass();
            // The sort order's ordinal picks which of three consecutive string slots in the copy
            // receives value: ordinal 0 the first, 1 the second, 2 the third. Apart from where
            // value sits, the three calls differ only in their next-to-last integer argument.
            int ordinal = order.ordinal();
            if (ordinal == 0) {
               return AppSettings.copy(
                  settings,
                  null,
                  false,
                  0,
                  false,
                  false,
                  false,
                  false,
                  null,
                  null,
                  null,
                  false,
                  false,
                  null,
                  false,
                  null,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  0,
                  null,
                  0,
                  0,
                  false,
                  null,
                  null,
                  false,
                  false,
                  false,
                  false,
                  0,
                  0,
                  false,
                  false,
                  null,
                  null,
                  false,
                  false,
                  false,
                  false,
                  false,
                  null,
                  null,
                  false,
                  false,
                  null,
                  0,
                  0L,
                  value,
                  null,
                  null,
                  0,
                  0,
                  null,
                  null,
                  0,
                  0,
                  0,
                  0,
                  null,
                  null,
                  0,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  -1,
                  -4194305,
                  8191
               );
            } else if (ordinal == 1) {
               return AppSettings.copy(
                  settings,
                  null,
                  false,
                  0,
                  false,
                  false,
                  false,
                  false,
                  null,
                  null,
                  null,
                  false,
                  false,
                  null,
                  false,
                  null,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  0,
                  null,
                  0,
                  0,
                  false,
                  null,
                  null,
                  false,
                  false,
                  false,
                  false,
                  0,
                  0,
                  false,
                  false,
                  null,
                  null,
                  false,
                  false,
                  false,
                  false,
                  false,
                  null,
                  null,
                  false,
                  false,
                  null,
                  0,
                  0L,
                  null,
                  value,
                  null,
                  0,
                  0,
                  null,
                  null,
                  0,
                  0,
                  0,
                  0,
                  null,
                  null,
                  0,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  -1,
                  -8388609,
                  8191
               );
            } else if (ordinal == 2) {
               return AppSettings.copy(
                  settings,
                  null,
                  false,
                  0,
                  false,
                  false,
                  false,
                  false,
                  null,
                  null,
                  null,
                  false,
                  false,
                  null,
                  false,
                  null,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  0,
                  null,
                  0,
                  0,
                  false,
                  null,
                  null,
                  false,
                  false,
                  false,
                  false,
                  0,
                  0,
                  false,
                  false,
                  null,
                  null,
                  false,
                  false,
                  false,
                  false,
                  false,
                  null,
                  null,
                  false,
                  false,
                  null,
                  0,
                  0L,
                  null,
                  null,
                  value,
                  0,
                  0,
                  null,
                  null,
                  0,
                  0,
                  0,
                  0,
                  null,
                  null,
                  0,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  false,
                  -1,
                  -16777217,
                  8191
               );
            } else {
               // Any ordinal above 2 calls rd0.b(), and if that returns, the result is null.
               rd0.b();
               return null;
            }
         }
         case 13: {
            LibraryUpdateWorker worker = (LibraryUpdateWorker)this.target;
            PlaylistInfo playlist = (PlaylistInfo)this.argument;
            String message = (String)obj;
            androidx.work.Constraints constraints = LibraryUpdateWorker.constraints;
            message.getClass();
            String title = playlist.title;
            long now = System.currentTimeMillis();
            // Notification updates are throttled to one per second.
            if (worker.succeeded && now - worker.lastUpdateTime >= 1000L) {
               // The timestamp is stored before the notification is built, so a failing post still
               // starts a new one-second window.
               worker.lastUpdateTime = now;

               // Any exception from building or posting the notification is swallowed, so it does
               // not propagate to the caller of invoke.
               try {
                  Context context = worker.a;
                  NotificationHelper notifications = new NotificationHelper(context);
                  // The notification uses the fixed id 4100 and carries the playlist title with
                  // the incoming message.
                  notifications.notify(4100, worker.buildNotification(title, message));
               } catch (Throwable ignored) {
               }
            }

            return Unit.INSTANCE;
         }
         case 14: {
            MainActivity activity = (MainActivity)this.target;
            ArrayList channels = (ArrayList)this.argument;
            MenuItem2 choice = (MenuItem2)obj;
            int flags = MainActivity.DEFAULT_FLAGS;
            choice.getClass();
            String value = choice.key;
            // The key "off" clears the selection. Any other key is read as an index into channels,
            // so "2" selects channels.get(2). A non-numeric key throws NumberFormatException, and
            // an out-of-range one throws IndexOutOfBoundsException.
            if (Intrinsics.areEqual(value, "off")) {
               activity.getPlayerViewModel().selected.setValue(null);
            } else {
               activity.getPlayerViewModel().selected.setValue((ChannelItemUi)channels.get(Integer.parseInt(value)));
            }

            return Unit.INSTANCE;
         }
         case 15: {
            MainActivity activity = (MainActivity)this.target;
            List rows = (List)this.argument;
            int position = (Integer)obj;
            OverlayView overlay = activity.overlay;
            // overlay is a late-initialised property, so reading it before assignment throws
            // UninitializedPropertyAccessException.
            if (overlay == null) {
               Intrinsics.throwUninitializedPropertyAccessException("overlay");
               throw null;
            }

            // The overlay is hidden before the row is looked up, so it closes even when the
            // position finds no row.
            overlay.hide();
            ChannelItemRow row = (ChannelItemRow)CollectionUtils.getOrNull(position, rows);
            if (row != null) {
               // The click is acted on only through runIfUnlocked, which receives the row and a
               // handler carrying the full row list and the position.
               activity.runIfUnlocked(row, new OverlayClickHandler(activity, rows, position, (byte)2));
            }

            return Unit.INSTANCE;
         }
         case 16: {
            // The target is held as a CancellableJob so that cancel(null) can be called on it.
            CancellableJob task = (ErrorHandlingTask)this.target;
            ItemCallback callback = (ItemCallback)this.argument;
            ResultValue result = (ResultValue)obj;
            // The task is cancelled before the result is delivered to the callback.
            task.cancel(null);
            callback.onResult(result);
            return Unit.INSTANCE;
         }
         case 17: {
            BaseActivity activity = (BaseActivity)this.target;
            NavigationAction action = (NavigationAction)this.argument;
            String text = (String)obj;
            text.getClass();
            // The entered text is saved by a PinSaveTask, launched in the activity's scope
            // together with the navigation action.
            CoroutineLauncher.launch(ScopeProvider.scopeOf(activity), null, null, new PinSaveTask(activity, text, action, null, (byte)8), 3);
            return Unit.INSTANCE;
         }
         case 18: {
            ItemRowTarget holder = (ItemRowTarget)this.target;
            ItemUpdateCallback callback = (ItemUpdateCallback)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            holder.adapter.insert(db, callback);
            return Unit.INSTANCE;
         }
         case 19: {
            ActionHolder holder = (ActionHolder)this.target;
            // The worker is held as a ListenableWorker, through which the progress below is
            // published.
            androidx.work.ListenableWorker worker = (RecordingWorker)this.argument;
            Pair2[] pairs = new Pair2[1];
            Long bytes = (Long)obj;
            // Unboxing makes a null byte count throw NullPointerException before anything is
            // stored.
            long byteCount = bytes;
            // Only the byte count is replaced in the stored progress; the other fields are kept.
            DataCopier current = (DataCopier)holder.value;
            holder.value = current.copy(current.id, current.playlistId, current.channelKey, current.channelName, current.title,
                  current.startMs, current.endMs, current.state, current.outputUri, byteCount, current.error, current.repeat,
                  current.paddingBeforeMin, current.paddingAfterMin);
            // Publishes the downloaded byte count as work progress.
            pairs[0] = new Pair2("bytes", bytes);
            // The single pair is read back and written as a long under its key, so the published
            // Data holds only the "bytes" entry.
            Pair2 pair = pairs[0];
            String key = (String)pair.first;
            worker.setProgressAsync(new androidx.work.Data.Builder().putLong(key, (Long)pair.second).build());
            return Unit.INSTANCE;
         }
         case 20: {
            ChannelScreen screen = (ChannelScreen)this.target;
            CancelReminder reminder = (CancelReminder)this.argument;
            ((MenuItem2)obj).getClass();
            // The picked item only has to be non-null; whichever item was chosen, the same
            // reminder task is launched.
            CoroutineLauncher.launch(ScopeProvider.scopeOf(screen.viewScope()), null, null, new SuspendTask2(screen, reminder, null, (byte)28), 3);
            return Unit.INSTANCE;
         }
         case 21: {
            DispatcherHolder holder = (DispatcherHolder)this.target;
            SettingsCallback callback = (SettingsCallback)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            holder.settingsDao.insert(db, callback);
            return Unit.INSTANCE;
         }
         case 22: {
            DispatcherHolder holder = (DispatcherHolder)this.target;
            CancelReminder reminder = (CancelReminder)this.argument;
            SqlDatabase db = (SqlDatabase)obj;
            db.getClass();
            return holder.reminderDao.insertReturning(db, reminder);
         }
         case 23: {
            SettingsFragment fragment = (SettingsFragment)this.target;
            String uriString = (String)this.argument;
            ((Preference)obj).getClass();

            try {
               // A failure to release the persisted permission is ignored, so the settings update
               // and refresh below still run.
               fragment.requireContext().getContentResolver().releasePersistableUriPermission(Uri.parse(uriString), 3);
            } catch (Throwable ignored) {
            }

            fragment.applySettings(new ByteTransformerAlt((byte)25));
            fragment.refreshSettings();
            return Unit.INSTANCE;
         }
         case 24: {
            ArrayList items = (ArrayList)this.target;
            SettingsFragment fragment = (SettingsFragment)this.argument;
            String key = (String)obj;
            key.getClass();
            SearchItem found = null;
            int size = items.size();
            // A linear search for the first SearchItem whose key equals the chosen key; later
            // items with the same key are never reached.
            for (int index = 0; index < size; index++) {
               Object candidate = items.get(index);
               if (Intrinsics.areEqual(((SearchItem)candidate).key, key)) {
                  found = (SearchItem)candidate;
                  break;
               }
            }

            String label;
            // A key not found in items falls back to the download directory label when it equals
            // settings.downloadDir, and to an empty string otherwise. A null label also becomes an
            // empty string.
            if (found != null) {
               label = found.label;
            } else {
               AppSettings settings = fragment.settings;
               String dirLabel = settings.downloadDirLabel;
               String matched = null;
               if (key.equals(settings.downloadDir)) {
                  matched = dirLabel;
               }

               if (matched == null) {
                  label = "";
               } else {
                  label = matched;
               }
            }

            // The key and its label are applied together in one SearchUpdate, then the screen is
            // refreshed to show them.
            fragment.applySettings(new SearchUpdate(key, label, (byte)1));
            fragment.refreshSettings();
            return Unit.INSTANCE;
         }
         case 25: {
            SettingsFragment fragment = (SettingsFragment)this.target;
            ChannelHandler handler = (ChannelHandler)this.argument;
            ((Preference)obj).getClass();
            // Cases 25 and 26 start the same coroutine class from the fragment's scope, told apart
            // by kind 0 or 1 and by the captured object.
            CoroutineLauncher.launch(ScopeProvider.scopeOf(fragment), null, null, new VodActionCoroutine(fragment, handler, null, (byte)0), 3);
            return Unit.INSTANCE;
         }
         case 26: {
            SettingsFragment fragment = (SettingsFragment)this.target;
            PreferenceCallback callback = (PreferenceCallback)this.argument;
            ((Preference)obj).getClass();
            CoroutineLauncher.launch(ScopeProvider.scopeOf(fragment), null, null, new VodActionCoroutine(fragment, callback, null, (byte)1), 3);
            return Unit.INSTANCE;
         }
         case 27: {
            SettingsFragment fragment = (SettingsFragment)this.target;
            File directory = (File)this.argument;
            MenuItem2 choice = (MenuItem2)obj;
            choice.getClass();
            // choice.key is used as a file name under directory.
            Uri uri = Uri.fromFile(new File(directory, choice.key));
            uri.getClass();
            fragment.getClass();
            // The backup task runs through the fragment's own launchTask with the file URI.
            fragment.launchTask(new BackupIoTask(fragment, uri, null, (byte)0));
            return Unit.INSTANCE;
         }
         case 28: {
            SearchRepository repository = (SearchRepository)this.target;
            SettingsFragment fragment = (SettingsFragment)this.argument;
            boolean enabled = (Boolean)obj;
            // The new flag is saved to preferences before the server is touched, so it stays
            // stored even if a later step throws.
            repository.prefs.edit().putBoolean("enabled", enabled).apply();
            // The server is started or stopped only when the repository is already running;
            // otherwise only the stored flag, the state and the service change.
            if (repository.running) {
               if (enabled) {
                  // Enabling while running calls start() directly; the shutdown block below runs
                  // only when disabling.
                  repository.start();
               } else {
                  // Shuts the server down: jobs, registry callback, handler, socket and sessions.
                  synchronized (repository) {
                     // serving is checked and cleared inside the repository lock, so concurrent
                     // disables shut the server down only once and a second call finds nothing to
                     // do.
                     if (repository.serving) {
                        repository.serving = false;
                        kotlinx.coroutines.Job serverJob = repository.serverJob;
                        // Each job is cancelled only if it exists; a null job is skipped.
                        if (serverJob != null) {
                           serverJob.cancel(null);
                        }

                        kotlinx.coroutines.Job discoveryJob = repository.discoveryJob;
                        if (discoveryJob != null) {
                           discoveryJob.cancel(null);
                        }

                        // A failure to unregister the callback is ignored, so the remaining
                        // shutdown steps still run.
                        try {
                           repository.store.getRegistry().unregister(repository.callback);
                        } catch (Throwable ignored) {
                        }

                        ServerHandler serverHandler = repository.serverHandler;
                        // The handler's shutdown is posted to its own Handler as a ServerRunnable
                        // of kind 1 instead of running on the calling thread.
                        if (serverHandler != null) {
                           ((Handler)serverHandler.handler).post(new ServerRunnable(serverHandler, (byte)1));
                        }

                        // Both references are dropped whether or not they were set.
                        repository.serverHandler = null;
                        PortBinder timeline = repository.timeline;
                        if (timeline != null) {
                           // The socket is closed under the binder's lock, and its field is
                           // cleared even when close throws.
                           synchronized (timeline) {
                              try {
                                 ServerSocket socket = (ServerSocket)timeline.socket;
                                 if (socket != null) {
                                    socket.close();
                                 }
                              } catch (Throwable ignored) {
                              }

                              timeline.socket = null;
                           }
                        }

                        repository.timeline = null;
                        // Sessions are cleared while holding the list's own lock.
                        synchronized (repository.sessions) {
                           repository.sessions.clear();
                        }

                        // The first updateState call happens inside the lock, right after the
                        // server is fully down.
                        repository.updateState(null);
                     }
                  }
               }
            }

            // State is refreshed again unconditionally, so it updates even when the repository was
            // not running or the server was already down.
            repository.updateState(null);
            int flags = SyncKeepAliveService.defaultFlags;
            Context context = fragment.requireContext();
            // Enabling starts the service through CursorUtil.start; disabling stops
            // SyncKeepAliveService and ignores any failure to stop it.
            if (enabled) {
               CursorUtil.start(context);
            } else {
               try {
                  context.stopService(new Intent(context, SyncKeepAliveService.class));
               } catch (Throwable ignored) {
               }
            }

            // The preference screen is refreshed last, after the server and the service have
            // changed.
            fragment.refreshSettings();
            return Unit.INSTANCE;
         }
         default: {
            SettingsFragment fragment = (SettingsFragment)this.target;
            Preference preference = (Preference)this.argument;
            String value = (String)obj;
            // Every kind above 28 lands here, as would a negative byte. The preference update is
            // handed to showOnUiThread instead of being applied directly.
            fragment.showOnUiThread(new PreferenceUpdate(preference, value, (byte)1));
            return Unit.INSTANCE;
         }
      }
   }
}
