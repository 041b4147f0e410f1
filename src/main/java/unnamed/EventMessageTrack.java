/*
 * Track output that queues metadata samples in a SampleQueue and decodes them as soon as their
 * metadata arrives. Format and sample data go straight to the queue. Each sampleMetadata call then
 * reads every ready sample and decodes it through parent.events. For DASH event-stream messages
 * with value 1, 2 or 3, it parses the UTF-8 payload as a date-time and sends it with the sample
 * time to parent.handler as message 1. All queued samples are then discarded, so nothing piles up
 * between calls.
 */
package unnamed;

import android.os.Handler;

public final class EventMessageTrack implements TrackOutput {

	public final SampleQueue sampleQueue;
	public final StateHolder formatHolder;
	public final DecoderInputBuffer decoderInputBuffer;
	public final EventParent parent;
	public long lastEventTimeUs;

	public EventMessageTrack(EventParent parent, TvChannelManager allocator) {
		this.parent = parent;
		sampleQueue = new SampleQueue(allocator, null, null);
		formatHolder = new StateHolder((byte) 0, false);
		decoderInputBuffer = new DecoderInputBuffer();
		lastEventTimeUs = -9223372036854775807L;
	}

	// TrackOutput implementation.

	@Override
	public void format(MediaRequest format) {
		sampleQueue.format(format);
	}

	@Override
	public int sampleData(DataInput extractorInput, int length, boolean allowEndOfInput) throws java.io.IOException {
		return sampleQueue.sampleData(extractorInput, length, allowEndOfInput);
	}

	@Override
	public void sampleData(ParsableByteArray buffer, int length, int sampleDataPart) {
		// sampleDataPart is ignored; the queue is always given 0.
		sampleQueue.sampleData(buffer, length, 0);
	}

	@Override
	public void sampleMetadata(
			long timeUs, int flags, int size, int offset, CryptoInfo cryptoData) {
		sampleQueue.sampleMetadata(timeUs, flags, size, offset, cryptoData);
		while (sampleQueue.hasNextSample(false)) {
			DecoderInputBuffer inputBuffer = decoderInputBuffer;
			inputBuffer.clear();
			int result = sampleQueue.readData(formatHolder, inputBuffer, 0, false);
			// Only a read result of -4 yields a filled buffer; any other result moves on to the
			// next sample.
			if (result == -4) {
				inputBuffer.flip();
			} else {
				inputBuffer = null;
			}
			if (inputBuffer == null) {
				continue;
			}
			long eventTimeUs = inputBuffer.timeUs;
			Metadata metadata = parent.events.decode(inputBuffer);
			if (metadata == null) {
				continue;
			}
			// Only the first metadata entry is examined, and it must be an EventMessage.
			EventMessage eventMessage = (EventMessage) metadata.entries[0];
			String schemeIdUri = eventMessage.schemeIdUri;
			String value = eventMessage.value;
			if ("urn:mpeg:dash:event:2012".equals(schemeIdUri) && ("1".equals(value) || "2".equals(value) || "3".equals(value))) {
				long presentationTimeUs = -9223372036854775807L;
				try {
					presentationTimeUs = BinarySearchUtil.parseDateTime(BinarySearchUtil.fromUtf8Bytes(eventMessage.messageData));
				} catch (ParserException e) {
					// An unparsable time leaves the value unset and the event is skipped.
				}
				// A parse failure and a parsed unset marker both skip the event.
				if (presentationTimeUs == -9223372036854775807L) {
					continue;
				}
				EventWrapper eventMessageHolder = new EventWrapper(eventTimeUs, presentationTimeUs);
				Handler handler = parent.handler;
				handler.sendMessage(handler.obtainMessage(1, eventMessageHolder));
			}
		}
		// Discard all queued samples and their data.
		SampleQueue queue = sampleQueue;
		SampleDataQueue dataQueue = queue.dataQueue;
		long discardPosition;
		synchronized (queue) {
			int length = queue.length;
			// An empty queue gives -1 as the discard position.
			if (length == 0) {
				discardPosition = -1L;
			} else {
				discardPosition = queue.discardSamples(length);
			}
		}
		dataQueue.discardDownstreamTo(discardPosition);
	}

}
