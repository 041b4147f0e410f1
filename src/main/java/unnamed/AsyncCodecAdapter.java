/*
 * Runs a MediaCodec in asynchronous mode behind the CodecAdapter calls. create starts
 * callbackThread and builds the codec with a callback that, on that thread and under one lock,
 * queues free input indices in one deque and output buffers and format changes together in
 * another. The dequeue methods poll those deques from the caller's thread, and a codec error is
 * kept and thrown by the next dequeue. flush clears both deques and holds dequeues at try-again
 * until a task posted behind the already-queued callbacks has cleared them again; release frees
 * the codec, then stops the thread.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;

/**
 * A codec that reports its buffers through callbacks on its own thread; dequeue calls take what
 * the callbacks queued, and a pending format change comes out before the buffers after it.
 */
public final class AsyncCodecAdapter extends CodecAdapter {
    private final HandlerThread callbackThread;
    /**
     * Guards the deques, error, outputFormat and pendingFlushes; the callbacks and the callers
     * both take it.
     */
    private final Object lock;
    private final ArrayDeque<Integer> inputs;
    /**
     * Holds either a MediaFormat or an {index, BufferInfo} pair, in arrival order, so a format
     * change comes out before the buffers queued after it.
     */
    private final ArrayDeque<Object> outputs;
    private IllegalStateException error;

    private AsyncCodecAdapter(MediaCodec codec, HandlerThread callbackThread, Object lock, ArrayDeque<Integer> inputs,
            ArrayDeque<Object> outputs) {
        super(codec);
        this.callbackThread = callbackThread;
        this.lock = lock;
        this.inputs = inputs;
        this.outputs = outputs;
    }

    /** Starts callbackThread and the codec that config names, its callbacks running there. */
    public static AsyncCodecAdapter create(ResourceTintHelper config, HandlerThread callbackThread) throws java.io.IOException {
        callbackThread.start();
        Object lock = new Object();
        ArrayDeque<Integer> inputs = new ArrayDeque<>();
        ArrayDeque<Object> outputs = new ArrayDeque<>();
        // The callback is built before the adapter exists, so onError reaches it through this slot
        // and records an error only once the slot is filled.
        AsyncCodecAdapter[] adapter = new AsyncCodecAdapter[1];
        MediaCodec.Callback callback = new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                synchronized (lock) {
                    inputs.add(index);
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                synchronized (lock) {
                    outputs.add(new Object[]{index, info});
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                synchronized (lock) {
                    if (adapter[0] != null) {
                        adapter[0].error = e;
                    }
                }
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                synchronized (lock) {
                    outputs.add(format);
                }
            }
        };
        try {
            MediaCodec codec = createCodec(config, true, callback, new Handler(callbackThread.getLooper()));
            // Filled under the lock so that onError sees the adapter.
            synchronized (lock) {
                adapter[0] = new AsyncCodecAdapter(codec, callbackThread, lock, inputs, outputs);
                return adapter[0];
            }
        } catch (java.io.IOException | RuntimeException e) {
            // On failure the thread is stopped before the exception is rethrown.
            callbackThread.quit();
            throw e;
        }
    }

    /**
     * The format from the last format-change result; until there is one, the codec's own format is
     * used.
     */
    private MediaFormat outputFormat;
    /**
     * Counts the flushes whose cleanup task has not yet run on the callback thread.
     */
    private int pendingFlushes;

    @Override
    public int dequeueInputBufferIndex() {
        synchronized (lock) {
            // Reports try-again while a flush is pending, without reaching the error check.
            if (pendingFlushes > 0) {
                return MediaCodec.INFO_TRY_AGAIN_LATER;
            }
            throwError();
            Integer index = inputs.poll();
            return index == null ? MediaCodec.INFO_TRY_AGAIN_LATER : index;
        }
    }

    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        synchronized (lock) {
            if (pendingFlushes > 0) {
                return MediaCodec.INFO_TRY_AGAIN_LATER;
            }
            throwError();
            Object next = outputs.poll();
            if (next == null) {
                return MediaCodec.INFO_TRY_AGAIN_LATER;
            }
            // Example: with [format, {3, info}] queued, this call returns
            // INFO_OUTPUT_FORMAT_CHANGED and keeps the format; the next call returns 3 with
            // bufferInfo filled from info.
            if (next instanceof MediaFormat) {
                outputFormat = (MediaFormat) next;
                return MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
            }
            Object[] buffer = (Object[]) next;
            MediaCodec.BufferInfo info = (MediaCodec.BufferInfo) buffer[1];
            bufferInfo.set(info.offset, info.size, info.presentationTimeUs, info.flags);
            return (Integer) buffer[0];
        }
    }

    @Override
    public MediaFormat getOutputFormat() {
        synchronized (lock) {
            return outputFormat != null ? outputFormat : codec.getOutputFormat();
        }
    }

    /** Drops what the callbacks queued; in asynchronous mode the codec has to be started again. */
    @Override
    public void flush() {
        synchronized (lock) {
            // Clears under the lock, then posts a second clear to the callback thread. Callbacks
            // already queued on its looper run first and may still add old indices; the posted
            // task runs after them, drops those and lowers pendingFlushes.
            codec.flush();
            inputs.clear();
            outputs.clear();
            error = null;
            pendingFlushes++;
        }
        new Handler(callbackThread.getLooper()).post(() -> {
            synchronized (lock) {
                pendingFlushes--;
                inputs.clear();
                outputs.clear();
                error = null;
            }
        });
        codec.start();
    }

    @Override
    public void release() {
        // The finally stops the thread even if releasing the codec throws.
        try {
            codec.release();
        } finally {
            callbackThread.quit();
        }
    }

    /**
     * The caller holds lock; the error is cleared before it is thrown, so it is thrown only once.
     */
    private void throwError() {
        IllegalStateException pending = error;
        if (pending != null) {
            error = null;
            throw pending;
        }
    }
}
