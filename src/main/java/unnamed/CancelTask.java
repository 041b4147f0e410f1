/*
 * Runs one of several deferred actions on an HTTP/2 connection host or on the main activity,
 * chosen by _kind when invoke is called. Kinds 0 and 2 write a RST_STREAM frame with
 * ErrorCode.CANCEL for streamId and then drop the stream from the host's map. Kind 1 only drops
 * it. Any other kind casts connection to MainActivity and updates its player view model. Every
 * branch returns Unit.INSTANCE.
 */
package unnamed;

import com.fenrevel.player.ui.MainActivity;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import okhttp3.internal.http2.ErrorCode;

public final class CancelTask implements Action {
  public final byte _kind;
  public final Object connection;
  public final int streamId;

  /**
   * Fixes the kind at 2, the reset-and-remove branch.
   */
  public CancelTask(final ConnectionHost connectionHost, final int i, final List list, final boolean b) {
    this._kind = 2;
    this.connection = connectionHost;
    this.streamId = i;
  }

  @Override
  public final Object invoke() {
    switch (this._kind) {
      case 0: {
        final ConnectionHost connectionHost4 = (ConnectionHost) this.connection;
        final int id = this.streamId;
        // Null check on the host's lock before the write.
        connectionHost4.lock.getClass();
        try {
          if (false) {
            throw (IOException) null;
          }
          // If this write throws IOException, the exception is swallowed and the removal below is
          // skipped, so the stream stays in the map.
          connectionHost4.writer.rstStream(id, ErrorCode.CANCEL);
          // The stream map is changed only while holding the host's monitor.
          synchronized (connectionHost4) {
            connectionHost4.streams.remove(id);
          }
        }
        catch (IOException ex) {}
        return Unit.INSTANCE;
      }
      case 1: {
        final ConnectionHost connectionHost3 = (ConnectionHost) this.connection;
        final int id = this.streamId;
        connectionHost3.lock.getClass();
        synchronized (connectionHost3) {
          connectionHost3.streams.remove(id);
        }
        return Unit.INSTANCE;
      }
      case 2: {
        final ConnectionHost connectionHost2 = (ConnectionHost) this.connection;
        final int id = this.streamId;
        connectionHost2.lock.getClass();
        try {
          if (false) {
            throw (IOException) null;
          }
          connectionHost2.writer.rstStream(id, ErrorCode.CANCEL);
          synchronized (connectionHost2) {
            connectionHost2.streams.remove(id);
          }
        }
        catch (IOException ex) {}
        return Unit.INSTANCE;
      }
      default: {
        final MainActivity mainActivity = (MainActivity) this.connection;
        // Passes streamId as the first argument together with the view model's own current items.
        mainActivity.getPlayerViewModel().update(this.streamId, mainActivity.getPlayerViewModel().items);
        return Unit.INSTANCE;
      }
    }
  }

  /**
   * Here the kind comes from the caller, while the other two constructors fix it.
   */
  public CancelTask(final ConnectionHost connectionHost, final int i, final Object o, final byte kind2) {
    this._kind = kind2;
    this.connection = connectionHost;
    this.streamId = i;
  }

  /**
   * Kind 3 falls to invoke's default branch.
   */
  public CancelTask(final MainActivity mainActivity, final int i) {
    this._kind = 3;
    this.connection = mainActivity;
    this.streamId = i;
  }
}
