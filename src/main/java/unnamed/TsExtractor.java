/*
 * Splits an MPEG transport stream into 188-byte packets and routes each packet's payload to a
 * reader chosen by its PID, starting with only the association-table reader on PID 0. Callers
 * check for aligned sync bytes with sniff, set the output with init, and then call read
 * repeatedly. Each read either performs one step of duration probing and seek-map setup, hands a
 * pending seek to the seek map, or consumes at most one packet. It returns 0 to continue, 1 to ask
 * the caller to reposition to seekPosition, and -1 at end of input. seek clears buffered bytes,
 * continuity state and every reader, and rebases the timestamp adjusters.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TsExtractor implements Extractor {
   /**
    * Counts bytes dropped while hunting for a sync byte that has no full packet after it. It
    * resets once a complete packet is found, and on seek.
    */
   public int bytesSkipped;
   /**
    * Working buffer of 9400 bytes, which is fifty packets; sniff also uses it as scratch.
    */
   public final PacketBuffer buffer;
   public final DatabaseHelper clock;
   public StreamCallback currentReader;
   public final int flags;
   /**
    * Maps a PID to its payload reader; only PIDs present here have their packets parsed.
    */
   public final SparseArray payloadReaders;
   public final PesTimestampReader ptsReader;
   public boolean seekMapInitialized;
   public boolean seekable;
   public final SparseBooleanArray seenPids;
   /**
    * Packets on PIDs marked here are withheld from their reader while a non-HLS stream is not yet
    * seekable.
    */
   public final SparseBooleanArray pusiPids;
   public ExtractorOutput output;
   public int pcrCount;
   /**
    * Set when the stream becomes seekable during parsing and its length is known; the next read
    * then rewinds to the start.
    */
   public boolean pendingSeekReset;
   public final List timestampAdjusters;
   public final byte streamType;
   /**
    * Starts at -1. Duration probing treats any value of 0 or below as having no PCR PID, and
    * finishes without a duration.
    */
   public int pcrPid;
   public final StreamResolver timestampAdjuster;
   public TsSeeker seekMap;
   /**
    * Holds the last continuity counter seen on each PID.
    */
   public final SparseIntArray continuityCounters = new SparseIntArray();

   public TsExtractor(int streamType, int flags, StreamResolver timestampAdjuster, TimestampAdjuster firstAdjuster, DatabaseHelper clock) {
      this.clock = clock;
      this.streamType = (byte) streamType;
      this.flags = flags;
      this.timestampAdjuster = timestampAdjuster;
      // Types 1 and 2 get a fixed list with one adjuster; other types get a growable list that
      // starts with firstAdjuster.
      if (streamType != 1 && streamType != 2) {
         ArrayList adjusters = new ArrayList<>();
         this.timestampAdjusters = adjusters;
         adjusters.add(firstAdjuster);
      } else {
         this.timestampAdjusters = Collections.singletonList(firstAdjuster);
      }

      this.buffer = new PacketBuffer(0, new byte[9400]);
      this.seenPids = new SparseBooleanArray();
      this.pusiPids = new SparseBooleanArray();
      this.payloadReaders = new SparseArray<>();
      this.ptsReader = new PesTimestampReader((byte) 1);
      // Stays the dummy output until init supplies the real one.
      this.output = ExtractorOutput.DUMMY;
      this.pcrPid = -1;
      this.seenPids.clear();
      this.payloadReaders.clear();
      SparseArray initialReaders = new SparseArray<>();
      int size = initialReaders.size();
      for (int i = 0; i < size; i++) {
         this.payloadReaders.put(initialReaders.keyAt(i), (StreamCallback) initialReaders.valueAt(i));
      }
      // PID 0 carries the program association table.
      this.payloadReaders.put(0, new TableSectionReader(new ProgramAssociationReader(this)));
      this.currentReader = null;
   }

   @Override
   public final void release() {
   }

   @Override
   public final void seek(long position, long timeUs) {
      SparseArray payloadReaders = this.payloadReaders;
      List adjusters = this.timestampAdjusters;
      // Seeking is refused in HLS mode (type 2).
      Checks.checkState(this.streamType != 2);
      int count = adjusters.size();
      for (int i = 0; i < count; i++) {
         TimestampAdjuster adjuster = (TimestampAdjuster) adjusters.get(i);
         long offsetUs;
         synchronized (adjuster) {
            offsetUs = adjuster.timestampOffsetUs;
         }
         // The value -9223372036854775807 marks an unset time throughout. An adjuster is rebased
         // to timeUs when it has no offset yet, or when its first sample time is known, nonzero
         // and different from timeUs.
         boolean reset = offsetUs == -9223372036854775807L;
         if (!reset) {
            long firstSampleUs = adjuster.getFirstSampleTimestampUs();
            reset = firstSampleUs != -9223372036854775807L && firstSampleUs != 0L && firstSampleUs != timeUs;
         }
         if (reset) {
            adjuster.reset(timeUs);
         }
      }

      // A seek to time 0 leaves the seek map's start time unchanged.
      if (timeUs != 0L) {
         TsSeeker seeker = this.seekMap;
         if (seeker != null) {
            seeker.setStartTime(timeUs);
         }
      }

      this.buffer.reset(0);
      // Clearing the counters lets the first packet on each PID after the seek count as in order
      // rather than as a gap.
      this.continuityCounters.clear();
      for (int i = 0; i < payloadReaders.size(); i++) {
         ((StreamCallback) payloadReaders.valueAt(i)).onReset();
      }

      this.bytesSkipped = 0;
   }

   @Override
   public final boolean sniff(ExtractorInput input) throws IOException {
      byte[] scratch = this.buffer.data;
      DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
      // Peeks 940 bytes, which is five packets, then tries each of the 188 possible start offsets.
      defaultInput.peekFully(scratch, 0, 940);

      // A stream qualifies when five packets in a row start with the sync byte.
      label22:
      for (int startPos = 0; startPos < 188; startPos++) {
         for (int packet = 0; packet < 5; packet++) {
            // For example, sync at offset 3 requires bytes 3, 191, 379, 567 and 755 all to be 71.
            if (scratch[packet * 188 + startPos] != 71) {
               continue label22;
            }
         }
         // Skips to the offset found, so that parsing starts aligned to a packet.
         defaultInput.skipFully(startPos, false);
         return true;
      }

      return false;
   }

   @Override
   public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
      long inputLength = input.getLength();
      byte streamType = this.streamType;
      boolean hlsMode = streamType == 2;
      // Seekable streams first pass through duration probing, one step per call, then seek-map
      // setup, the pending reset and pending seeks, before any packet is parsed.
      if (this.seekable) {
         long lastPcr = -9223372036854775807L;
         PesTimestampReader ptsReader = this.ptsReader;
         // The duration comes from the first and last PCR of the stream.
         if (inputLength != -1L && !hlsMode && !ptsReader.durationRead) {
            int pcrPid = this.pcrPid;
            TimestampAdjuster pcrAdjuster = ptsReader.timestampAdjuster;
            PacketBuffer scratch = ptsReader.buffer;
            // No PCR PID known: the probe finishes without a duration.
            if (pcrPid <= 0) {
               ptsReader.finish(input);
               return 0;
            }
            if (!ptsReader.lastPcrRead) {
               long length = input.getLength();
               // The window covers the last 600 packets (112800 bytes), or the whole input when
               // shorter; the caller is first asked to seek to its start.
               int searchSize = (int) Math.min(112800L, length);
               long searchStart = length - searchSize;
               if (input.getPosition() != searchStart) {
                  seekPosition.position = searchStart;
                  return 1;
               }
               scratch.reset(searchSize);
               input.resetPeekPosition();
               input.peekFully(scratch.data, 0, searchSize);
               int from = scratch.position;
               int to = scratch.limit;
               // Walks packet starts backwards from the last whole packet. A start qualifies once
               // five sync bytes 188 apart line up within four packets on either side, and then
               // its PCR is tried. A qualifying start that holds no PCR ends the inner loop, and
               // the scan moves one byte earlier.
               search:
               for (int packetStart = to - 188; packetStart >= from; packetStart--) {
                  byte[] data = scratch.data;
                  int consecutive = 0;
                  for (int offset = -4; offset <= 4; offset++) {
                     int index = offset * 188 + packetStart;
                     if (index < from || index >= to || data[index] != 71) {
                        consecutive = 0;
                        continue;
                     }
                     if (++consecutive == 5) {
                        long pcr = CommonUtils.readPcrFromPacket(scratch, packetStart, pcrPid);
                        if (pcr != -9223372036854775807L) {
                           lastPcr = pcr;
                           break search;
                        }
                        break;
                     }
                  }
               }
               // The result is stored even when nothing was found, so this phase runs once; an
               // unset value makes the next call finish.
               ptsReader.lastPcr = lastPcr;
               ptsReader.lastPcrRead = true;
               return 0;
            }
            if (ptsReader.lastPcr == -9223372036854775807L) {
               ptsReader.finish(input);
               return 0;
            }
            // Uses the same window size from the start of the input. Here any byte equal to 71 is
            // tried as a packet start, with no neighbouring sync bytes required.
            if (!ptsReader.firstPcrRead) {
               int searchSize = (int) Math.min(112800L, input.getLength());
               if (input.getPosition() != 0L) {
                  seekPosition.position = 0L;
                  return 1;
               }
               scratch.reset(searchSize);
               input.resetPeekPosition();
               input.peekFully(scratch.data, 0, searchSize);
               int packetStart = scratch.position;
               int to = scratch.limit;
               long firstPcr;
               while (true) {
                  if (packetStart >= to) {
                     firstPcr = -9223372036854775807L;
                     break;
                  }
                  if (scratch.data[packetStart] == 71) {
                     firstPcr = CommonUtils.readPcrFromPacket(scratch, packetStart, pcrPid);
                     if (firstPcr != -9223372036854775807L) {
                        break;
                     }
                  }
                  packetStart++;
               }
               ptsReader.firstPcr = firstPcr;
               ptsReader.firstPcrRead = true;
               return 0;
            }
            long firstPcr = ptsReader.firstPcr;
            if (firstPcr == -9223372036854775807L) {
               ptsReader.finish(input);
               return 0;
            }
            long firstUs = pcrAdjuster.adjustTimestamp(firstPcr);
            ptsReader.durationUs = pcrAdjuster.adjustLaterTimestamp(ptsReader.lastPcr) - firstUs;
            ptsReader.finish(input);
            return 0;
         }

         // Runs once. A known duration gives a PCR-based seeker spanning the whole input length;
         // otherwise the output gets a DummySeekMap carrying the unset duration.
         if (!this.seekMapInitialized) {
            this.seekMapInitialized = true;
            long durationUs = ptsReader.durationUs;
            if (durationUs != -9223372036854775807L) {
               TimestampAdjuster pcrAdjuster = ptsReader.timestampAdjuster;
               int pcrPid = this.pcrPid;
               AppUtils converter = new AppUtils((byte) 11);
               PcrSeeker pcrSeeker = new PcrSeeker(pcrPid, pcrAdjuster);
               TsSeeker seeker = this.seekMap = new TsSeeker(converter, pcrSeeker, durationUs, durationUs + 1L, 0L, inputLength, 188L, 940);
               this.output.seekMap(seeker.seekMap);
            } else {
               this.output.seekMap(new DummySeekMap(durationUs));
            }
         }

         // Resets all state through seek and rewinds to byte 0, so that parsing restarts from the
         // beginning after the stream turned seekable.
         if (this.pendingSeekReset) {
            this.pendingSeekReset = false;
            this.seek(0L, 0L);
            if (input.getPosition() != 0L) {
               seekPosition.position = 0L;
               return 1;
            }
         }

         TsSeeker seeker = this.seekMap;
         if (seeker != null && seeker.pendingSeek != null) {
            return seeker.handlePendingSeek(input, seekPosition);
         }
      }

      PacketBuffer packetBuffer = this.buffer;
      byte[] data = packetBuffer.data;
      // When fewer than 188 bytes of room remain after position, the unread bytes move to the
      // front. For example, position 9300 and limit 9350 move 50 bytes to index 0.
      if (9400 - packetBuffer.position < 188) {
         int bytesLeft = packetBuffer.bytesLeft();
         if (bytesLeft > 0) {
            System.arraycopy(data, packetBuffer.position, data, 0, bytesLeft);
         }
         packetBuffer.compact(bytesLeft, data);
      }

      SparseArray payloadReaders;
      // Keeps reading until at least one whole packet is buffered.
      while (true) {
         int bytesLeft = packetBuffer.bytesLeft();
         payloadReaders = this.payloadReaders;
         if (bytesLeft >= 188) {
            break;
         }
         int limit = packetBuffer.limit;
         int read = input.read(data, limit, 9400 - limit);
         if (read == -1) {
            // End of input: let pending PES readers flush their last packet.
            for (int i = 0; i < payloadReaders.size(); i++) {
               StreamCallback payloadReader = (StreamCallback) payloadReaders.valueAt(i);
               if (payloadReader instanceof PesPayloadReader) {
                  PesPayloadReader reader = (PesPayloadReader) payloadReader;
                  boolean canConsume = !hlsMode || reader.isInitialized();
                  int state = reader.state;
                  // A reader is flushed when it is in state 1, or in state 3 with a data length of
                  // -1. In HLS mode only initialized readers that do not wrap a
                  // SpliceInfoSectionReader are flushed. Each gets an empty buffer with flag 1,
                  // the same flag a unit-start packet carries.
                  if ((state == 3 && reader.dataLength == -1 || state == 1)
                        && (!hlsMode || !(reader.reader instanceof SpliceInfoSectionReader)) && canConsume) {
                     reader.onItem(1, new PacketBuffer());
                  }
               }
            }
            return -1;
         }
         packetBuffer.setLimit(limit + read);
      }

      int startPos = packetBuffer.position;
      int endOfSearch = packetBuffer.limit;
      byte[] packetData = packetBuffer.data;
      int syncBytePosition;
      // Scans for the next 71; any bytes before it are dropped when position moves past them.
      for (syncBytePosition = startPos; syncBytePosition < endOfSearch && packetData[syncBytePosition] != 71; syncBytePosition++) {
      }
      packetBuffer.setPosition(syncBytePosition);
      int endOfPacket = syncBytePosition + 188;
      StreamCallback payloadReader = null;
      // Without a whole packet after the sync byte, skipped bytes accumulate across calls. HLS
      // mode gives up once more than 376 bytes, two packets, have been skipped.
      if (endOfPacket > endOfSearch) {
         int searchedBytes = this.bytesSkipped = syncBytePosition - startPos + this.bytesSkipped;
         if (streamType == 2 && searchedBytes > 376) {
            throw MalformedDataException.fromMalformed("Cannot find sync byte. Most likely not a Transport Stream.", null);
         }
      } else {
         this.bytesSkipped = 0;
      }

      int limit = packetBuffer.limit;
      // The packet is incomplete, so the method returns and the next call reads more.
      if (endOfPacket > limit) {
         return 0;
      }
      // Reads the four header bytes. For example, 0x47401011 has the unit-start bit set, PID 0x10,
      // no adaptation field, a payload present and continuity counter 1.
      int tsPacketHeader = packetBuffer.readInt();
      // With the transport error bit set, the whole packet is dropped.
      if ((0x800000 & tsPacketHeader) != 0) {
         packetBuffer.setPosition(endOfPacket);
         return 0;
      }
      int packetFlags = (0x400000 & tsPacketHeader) != 0 ? 1 : 0;
      int pid = (0x1fff00 & tsPacketHeader) >> 8;
      boolean adaptationFieldExists = (tsPacketHeader & 0x20) != 0;
      if ((tsPacketHeader & 0x10) != 0) {
         payloadReader = (StreamCallback) payloadReaders.get(pid);
      }
      if (payloadReader == null) {
         packetBuffer.setPosition(endOfPacket);
         return 0;
      }
      if (streamType != 2) {
         int continuityCounter = tsPacketHeader & 0xf;
         SparseIntArray counters = this.continuityCounters;
         // An unseen PID defaults to one below the current counter, so its first packet counts as
         // in order. A repeated counter marks a duplicate, which is skipped, and any other jump
         // resets the reader. For example, previous 15 and current 0 is in order, since (15+1)&0xf
         // is 0.
         int previousCounter = counters.get(pid, continuityCounter - 1);
         counters.put(pid, continuityCounter);
         if (previousCounter == continuityCounter) {
            packetBuffer.setPosition(endOfPacket);
            return 0;
         }
         if (continuityCounter != ((previousCounter + 1) & 0xf)) {
            payloadReader.onReset();
         }
      }

      if (adaptationFieldExists) {
         // The first byte is the field length and the second its flags; flag bit 0x40 adds packet
         // flag 2. The flags byte counts toward the length, so length minus one bytes are skipped.
         int adaptationFieldLength = packetBuffer.readUnsignedByte();
         packetFlags |= (packetBuffer.readUnsignedByte() & 0x40) != 0 ? 2 : 0;
         packetBuffer.skipBytes(adaptationFieldLength - 1);
      }

      boolean wasSeekable = this.seekable;
      // The limit is narrowed to the packet end while the reader consumes, so the reader cannot
      // run into the next packet; it is restored afterwards.
      if (streamType == 2 || wasSeekable || !this.pusiPids.get(pid, false)) {
         packetBuffer.setLimit(endOfPacket);
         payloadReader.onItem(packetFlags, packetBuffer);
         packetBuffer.setLimit(limit);
      }

      // If this packet turned a non-HLS stream of known length seekable, the next read restarts
      // from the start.
      if (streamType != 2 && !wasSeekable && this.seekable && inputLength != -1L) {
         this.pendingSeekReset = true;
      }

      packetBuffer.setPosition(endOfPacket);
      return 0;
   }

   @Override
   public final void init(ExtractorOutput output) {
      // With flag bit 1 set, the output is used as given; otherwise it is wrapped so that
      // timestampAdjuster applies to it.
      this.output = (this.flags & 1) == 0
         ? new TimestampAdjustingExtractorOutput(output, this.timestampAdjuster)
         : output;
   }
}
