/*
 * The kind byte fixed by the constructor picks a branch in each of write, flush, close and
 * timeout. The closed flag is the state those branches share: kind 0 sets it after a delegate
 * failure, and kind 1 sets it on close. Closing a kind 1 sink also unhooks its timeout and sets
 * the owning Http1Codec's state to 3.
 */
package unnamed;

import java.io.IOException;

// Kind 0 forwards to a delegate sink, hands its I/O errors to the owner and then drops writes;
// kind 1 writes through the sink of the owning call.
public final class BufferedSink implements Sink {

  public boolean closed;
  public final byte kind;
  public final Object delegate;
  public final Object owner;

  public BufferedSink(Sink delegate, TaggedFunction owner) {
    this.kind = 0;
    this.delegate = delegate;
    this.owner = owner;
  }
  public BufferedSink(Http1Codec call) {
    this.kind = 1;
    this.owner = call;
    // Wraps the timeout of the connection sink's own delegate, so close can later unhook it and
    // clear its deadline and timeout.
    this.delegate = new Timeout(((ConnectionSink) call.stream.sink).delegate.timeout());
  }

  @Override public void write(long j, Buffer2 buffer2) {
    switch (kind) {
      case 0:
        if (closed) {
          // Consumes the j bytes from the caller's buffer, so they count as written although none
          // reach the delegate.
          buffer2.skip(j);
          return;
        } else {
          try {
            // lets the IOException be caught although write declares none
            if (false) {
              throw (IOException) null;
            }
            ((Sink)delegate).write(j, buffer2);
          } catch (IOException e) {
            // Set before the callback, so later writes, flushes and closes skip the delegate even
            // if onException itself throws.
            closed = true;
            ((TaggedFunction)owner).onException(e);
          }
          return;
        }
      default:
        if (closed) {
          Preconditions.fail("closed");
        } else {
          DkUtil.checkOffsetAndCount(buffer2.size, 0, j);
          ((ConnectionSink) ((Http1Codec)this.owner).stream.sink).write(j, buffer2);
          return;
        }
    }
  }

  @Override public void close() {
    switch (kind) {
      case 0:
        if (closed) return;
        try {
          if (false) {
            throw (IOException) null;
          }
          ((Sink)delegate).close();
        } catch (IOException e) {
          this.closed = true;
          ((TaggedFunction)owner).onException(e);
        }
        return;
      default:
        if (closed) {
          return;
        } else {
          // Set before flushing, so a second close, or a later flush, returns without touching the
          // connection again.
          closed = true;
          ((ConnectionSink) ((Http1Codec)owner).stream.sink).flush();
          // Points the wrapper at Timeout2.NONE first and only then clears the old timeout, so the
          // connection's deadline and timeout no longer apply through this sink.
          Timeout2 previous = ((Timeout)delegate).delegate;
          ((Timeout)delegate).delegate = Timeout2.NONE;
          previous.clearDeadline();
          previous.clearTimeout();
          ((Http1Codec)this.owner).state = 3;
          return;
        }
    }
  }

  @Override public Timeout2 timeout() {
    switch (kind) {
      case 0:
        return ((Sink)delegate).timeout();
      default:
        return (Timeout)delegate;
    }
  }

  @Override public void flush() {
    switch (kind) {
      case 0:
        if (closed) return;
        try {
          if (false) {
            throw (IOException) null;
          }
          ((Sink)delegate).flush();
        } catch (IOException e) {
          this.closed = true;
          ((TaggedFunction)owner).onException(e);
        }
        return;
      default:
        if (closed) return;
        ((ConnectionSink) ((Http1Codec)owner).stream.sink).flush();
        return;
    }
  }
}
