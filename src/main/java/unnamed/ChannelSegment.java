/*
 * Stores one fixed-size block of channel cells in a single atomic array, two slots per cell: the
 * element at even position index*2 and the cell state at odd position index*2+1. A waiter is
 * cancelled through onSlotCleaned, which moves the cell's state to an interrupted marker with
 * casState, clears the element with setElement, and then calls cleanPrev to report the
 * cancellation to the channel and the segment base.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class ChannelSegment extends SegmentBase {
    public final ChannelCore channel;
    public final AtomicReferenceArray states;

    public ChannelSegment(long id, ChannelSegment prev, ChannelCore channel, int pointers) {
        super(id, prev, pointers);
        this.channel = channel;
        // Two slots per cell, so cell 5 keeps its element at 10 and its state at 11.
        this.states = new AtomicReferenceArray<>(ChannelConstants.SEGMENT_SIZE * 2);
    }

    @Override public final int getSegmentSize() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override public final void onSlotCleaned(int index, CoroutineContext context) {
        // Indexes at or above the segment size mark a receiver slot, and subtracting the size maps
        // them back to their cell, so SEGMENT_SIZE + 2 becomes cell 2.
        boolean isReceiver = index >= ChannelConstants.SEGMENT_SIZE;
        if (isReceiver) index -= ChannelConstants.SEGMENT_SIZE;

        int i = (index * 2);
        this.states.get(i);

        while (true) {
            Object state = getState(index);
            if (state instanceof ContinuationContext || state instanceof IndexedWaiter) {
                if (!casState(state, index, (isReceiver ? ChannelConstants.INTERRUPTED_RECEIVE : ChannelConstants.INTERRUPTED_SEND)))
                    continue;

                setElement(index, null);
                // The flag is inverted, so cleanPrev drops the cell from the channel only when the
                // cancelled waiter was a sender.
                cleanPrev(index, !isReceiver);
                break;
            }

            if (state == ChannelConstants.INTERRUPTED_RECEIVE || state == ChannelConstants.INTERRUPTED_SEND) {
                setElement(index, null);
                break;
            }
            // Another party is part-way through resuming this cell, so the loop spins until the
            // state settles.
            if (state == ChannelConstants.RESUMING_BY_RECEIVER || state == ChannelConstants.RESUMING_BY_SENDER)
                continue;

            if (state != ChannelConstants.DONE && state != ChannelConstants.BUFFERED && state != ChannelConstants.CLOSED) {
                StateChecks.failUnexpected(state, "unexpected state: ");
                break;
            }
            break;
        }
    }

    public final boolean casState(Object expected, int index, Object updated) {
        int i = (index * 2) + 1;
        do {
            if (this.states.compareAndSet(i, expected, updated)) return true;
        } while (this.states.get(i) == expected);
        return false;
    }

    public final Object getState(int index) {
        return this.states.get(index * 2 + 1);
    }

    public final void cleanPrev(int index, boolean isReceiver) {
        if (isReceiver) {
            long segmentSize = ChannelConstants.SEGMENT_SIZE;
            // Global cell number, for example cell 5 of segment 3 is 3 * SEGMENT_SIZE + 5.
            this.channel.dropCell(id * segmentSize + index);
        }
        onCellCancelled();
    }

    public final void setElement(int index, Object element) {
        this.states.set(index * 2, element);
    }

    public final void setState(int index, Object state) {
        this.states.set(index * 2 + 1, state);
    }
}
