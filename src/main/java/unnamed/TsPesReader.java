/*
 * Splits an HEVC video elementary stream into NAL units and writes samples to a TrackOutput.
 * consume hands each chunk to the output and then finds start codes: bytes between them go to
 * appendData, and each start code ends the previous unit through finishNalUnit and opens the next
 * through startNalUnit. Those two share SeekState, which marks where a sample starts, its size and
 * whether it is a key frame. Until a Format exists, parameter-set units are collected to build
 * one. Units of types 39 and 40 go to the extractor's timing sink. init must run before consume or
 * flush, because it creates output and currentSeek.
 */
package unnamed;

import java.util.Collections;

public final class TsPesReader implements ElementReader {
    public String language;
    public TrackOutput output;
    public final TrackExtractor extractor;
    /**
     * Start-code matching state that findNal keeps between consume calls, so a start code split
     * across two chunks is still found.
     */
    public final boolean[] prefixFlags;
    public boolean sawSps;
    /**
     * Buffers by NAL type: 32, 33 and 34 here (the HEVC video, sequence and picture parameter
     * sets), then 39 and 40 (SEI).
     */
    public final NalUnitBuffer sps = new NalUnitBuffer(32);
    public final NalUnitBuffer pps = new NalUnitBuffer(33);
    public final NalUnitBuffer sei = new NalUnitBuffer(34);
    public final NalUnitBuffer sliceHeader = new NalUnitBuffer(39);
    public final NalUnitBuffer audioHeader = new NalUnitBuffer(40);
    public long pendingTimeUs = -9223372036854775807L;
    public final ParsableBytes nalBuffer = new ParsableBytes();
    public long totalBytes;
    public SeekState currentSeek;

    public TsPesReader(TrackExtractor trackExtractor) {
        this.extractor = trackExtractor;
        this.prefixFlags = new boolean[3];
    }

    @Override
    public final void consume(ParsableBytes byteBuffer) {
        int startCodeLength;
        this.output.getClass();
        String startCode = BinarySearchUtil.NAL_START_CODE;
        while (byteBuffer.bytesLeft() > 0) {
            int offset = byteBuffer.position;
            int limit = byteBuffer.limit;
            byte[] bytes = byteBuffer.data;
            this.totalBytes += byteBuffer.bytesLeft();
            this.output.appendSample(byteBuffer.bytesLeft(), byteBuffer);
            int pos = offset;
            while (pos < limit) {
                // findNal returns limit when no start code lies in [pos, limit). The tail is then
                // buffered and the method returns to wait for more data.
                int nalOffset = NalUnits.findNal(bytes, pos, limit, this.prefixFlags);
                if (nalOffset == limit) {
                    appendData(bytes, pos, limit);
                    return;
                }
                // The HEVC NAL type is bits 1 to 6 of the first header byte, which comes right
                // after the three-byte start code.
                int nalType = (bytes[nalOffset + 3] & 126) >> 1;
                // A zero byte just before the start code, inside this chunk, makes it a four-byte
                // code. The offset moves back one so that this zero is not counted as data.
                if (nalOffset <= offset || bytes[nalOffset - 1] != 0) {
                    startCodeLength = 3;
                } else {
                    nalOffset--;
                    startCodeLength = 4;
                }
                int lengthToNal = nalOffset - pos;
                if (lengthToNal > 0) {
                    appendData(bytes, pos, nalOffset);
                }
                // For example, a 200-byte chunk that brings totalBytes to 1000, with a start code
                // at offset 50, gives bytesWritten 150 and absolutePosition 850.
                int bytesWritten = limit - nalOffset;
                long absolutePosition = this.totalBytes - bytesWritten;
                // lengthToNal is negative when the start code began before pos, in bytes already
                // buffered from the previous chunk. That count is handed on to the NAL buffers.
                finishNalUnit(bytesWritten, lengthToNal < 0 ? -lengthToNal : 0, absolutePosition, this.pendingTimeUs);
                startNalUnit(bytesWritten, nalType, absolutePosition, this.pendingTimeUs);
                pos = nalOffset + startCodeLength;
            }
        }
    }

    @Override
    public final void seek(int flags, long timeUs) {
        // Only the time is stored, and it applies to units started after this call. Flags and
        // buffered data are left untouched.
        this.pendingTimeUs = timeUs;
    }

    @Override
    public final void flush() {
        this.output.getClass();
        String startCode = BinarySearchUtil.NAL_START_CODE;
        // Ends the open unit at the stream end, then starts a unit of type 48. Because 48 is at
        // least 32 and not 40, it writes out any open sample. Because it is neither a parameter
        // set nor a slice, it starts no new sample.
        this.extractor.timing.setOffset(0);
        finishNalUnit(0, 0, this.totalBytes, this.pendingTimeUs);
        startNalUnit(0, 48, this.totalBytes, this.pendingTimeUs);
    }

    @Override
    public final void init(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        trackIdGenerator.ensureId();
        this.language = trackIdGenerator.trackId;
        trackIdGenerator.ensureId();
        TrackOutput track = extractorOutput.track(trackIdGenerator.trackIdAsked, 2);
        this.output = track;
        this.currentSeek = new SeekState(track);
        this.extractor.init(extractorOutput, trackIdGenerator);
    }

    @Override
    public final void reset() {
        // sawSps is not cleared, so after reset the parameter-set buffers stay unfed and no new
        // Format is built.
        this.totalBytes = 0L;
        this.pendingTimeUs = -9223372036854775807L;
        NalUnits.fill(this.prefixFlags);
        this.sps.reset();
        this.pps.reset();
        this.sei.reset();
        this.sliceHeader.reset();
        this.audioHeader.reset();
        this.extractor.timing.setOffset(0);
        SeekState seekState = this.currentSeek;
        if (seekState != null) {
            seekState.sawPrefix = false;
            seekState.sliceIsIdr = false;
            seekState.seenSlice = false;
            seekState.seenSequence = false;
            seekState.awaitingSlice = false;
        }
    }

    public final void finishNalUnit(int bytesWritten, int discardPadding, long position, long pesTimeUs) {
        TimingSink timingSink = this.extractor.timing;
        boolean validTrack = true;
        SeekState seekState = this.currentSeek;
        boolean hasFormat = this.sawSps;
        // A slice with its first-slice bit set, arriving after a run of parameter-set or SEI
        // units, ends that run. It takes the key-frame flag and writes no sample.
        if (seekState.seenSequence && seekState.sliceIsIdr) {
            seekState.lastKeyFrame = seekState.isKeyFrame;
            seekState.seenSequence = false;
        } else if (seekState.sawPrefix || seekState.sliceIsIdr) {
            if (hasFormat && seekState.seenSlice) {
                seekState.finishSample(bytesWritten + ((int) (position - seekState.position)));
            }
            seekState.lastPosition = seekState.position;
            seekState.lastPesTime = seekState.pesTimeUs;
            seekState.lastKeyFrame = seekState.isKeyFrame;
            seekState.seenSlice = true;
        }
        if (!this.sawSps) {
            NalUnitBuffer nalUnitBuffer = this.sps;
            nalUnitBuffer.append(discardPadding);
            NalUnitBuffer nalUnitBuffer2 = this.pps;
            nalUnitBuffer2.append(discardPadding);
            NalUnitBuffer nalUnitBuffer3 = this.sei;
            nalUnitBuffer3.append(discardPadding);
            if (nalUnitBuffer.complete && nalUnitBuffer2.complete && nalUnitBuffer3.complete) {
                String formatId = this.language;
                // The initialization data is the three units placed back to back in type order 32,
                // 33, 34.
                byte[] initData = new byte[nalUnitBuffer2.length + nalUnitBuffer.length + nalUnitBuffer3.length];
                System.arraycopy(nalUnitBuffer.data, 0, initData, 0, nalUnitBuffer.length);
                System.arraycopy(nalUnitBuffer2.data, 0, initData, nalUnitBuffer.length, nalUnitBuffer2.length);
                System.arraycopy(nalUnitBuffer3.data, 0, initData, nalUnitBuffer.length + nalUnitBuffer2.length, nalUnitBuffer3.length);
                SpsData parseSps = NalUnits.parseSps(nalUnitBuffer2.data, 3, nalUnitBuffer2.length, null);
                String codecs = null;
                ColorInfo colorInfo = parseSps.vui;
                if (colorInfo != null) {
                    codecs = CodecUtil.buildCodecs(colorInfo.profileSpace, colorInfo.tierFlag, colorInfo.profileIdc,
                            colorInfo.compatibilityFlags, colorInfo.constraintBytes, colorInfo.levelIdc);
                }
                RequestBuilder2 builder = new RequestBuilder2();
                builder.id = formatId;
                builder.containerMimeType = MimeTypesKt.mimeType("video/mp2t");
                builder.sampleMimeType = MimeTypesKt.mimeType("video/hevc");
                builder.codecs = codecs;
                builder.width = parseSps.width;
                builder.height = parseSps.height;
                builder.decodedWidth = parseSps.decodedWidth;
                builder.decodedHeight = parseSps.decodedHeight;
                int colorSpace = parseSps.colorSpace;
                int colorRange = parseSps.colorRange;
                int colorTransfer = parseSps.colorTransfer;
                int lumaBitDepth = parseSps.bitDepthLumaMinus8 + 8;
                int chromaBitDepth = parseSps.bitDepthChromaMinus8 + 8;
                builder.colorInfo = new Dimensions(colorSpace, colorRange, colorTransfer, null, lumaBitDepth, chromaBitDepth);
                builder.pixelWidthHeightRatio = parseSps.pixelWidthHeightRatio;
                builder.maxNumReorderSamples = parseSps.maxNumReorderPics;
                builder.maxSubLayers = parseSps.maxSubLayersMinus1 + 1;
                builder.initializationData = Collections.singletonList(initData);
                Format format = new Format(builder);
                this.output.format(format);
                int reorderSamples = format.maxNumReorderSamples;
                // The reorder depth goes to the timing sink through setTrackId. A depth of -1
                // first passes false to checkArgument.
                if (reorderSamples == -1) {
                    validTrack = false;
                }
                CoreUtil.checkArgument(validTrack);
                timingSink.setTrackId(reorderSamples);
                this.sawSps = true;
            }
        }
        NalUnitBuffer nalUnitBuffer4 = this.sliceHeader;
        // A completed unit of type 39 or 40 is unescaped into nalBuffer and its first five bytes
        // are skipped. The rest goes to the timing sink with the unit's PES time.
        boolean append = nalUnitBuffer4.append(discardPadding);
        ParsableBytes parsableBytes = this.nalBuffer;
        if (append) {
            byte[] sliceData = nalUnitBuffer4.data;
            parsableBytes.reset(NalUnits.unescape(nalUnitBuffer4.length, sliceData), nalUnitBuffer4.data);
            parsableBytes.skip(5);
            timingSink.sampleData(pesTimeUs, parsableBytes);
        }
        NalUnitBuffer nalUnitBuffer5 = this.audioHeader;
        if (nalUnitBuffer5.append(discardPadding)) {
            byte[] headerData = nalUnitBuffer5.data;
            parsableBytes.reset(NalUnits.unescape(nalUnitBuffer5.length, headerData), nalUnitBuffer5.data);
            parsableBytes.skip(5);
            timingSink.sampleData(pesTimeUs, parsableBytes);
        }
    }

    public final void appendData(byte[] bytes, int offset, int limit) {
        SeekState seekState = this.currentSeek;
        // Reads the first-slice bit, the top bit of the third byte after the start code, into
        // sliceIsIdr. prefixOffset counts the bytes of this unit seen in earlier chunks. For
        // example, if one byte was seen before, a chunk starting at offset 0 reads its byte 1.
        if (seekState.awaitingSlice) {
            int prefixOffset = seekState.prefixOffset;
            int headerOffset = (offset + 2) - prefixOffset;
            if (headerOffset < limit) {
                seekState.sliceIsIdr = (bytes[headerOffset] & 128) != 0;
                seekState.awaitingSlice = false;
            } else {
                seekState.prefixOffset = prefixOffset + (limit - offset);
            }
        }
        if (!this.sawSps) {
            this.sps.appendData(bytes, offset, limit);
            this.pps.appendData(bytes, offset, limit);
            this.sei.appendData(bytes, offset, limit);
        }
        this.sliceHeader.appendData(bytes, offset, limit);
        this.audioHeader.appendData(bytes, offset, limit);
    }

    public final void startNalUnit(int bytesWritten, int nalType, long position, long pesTimeUs) {
        boolean awaiting = false;
        SeekState seekState = this.currentSeek;
        boolean hasFormat = this.sawSps;
        seekState.sliceIsIdr = false;
        seekState.sawPrefix = false;
        seekState.pesTimeUs = pesTimeUs;
        seekState.prefixOffset = 0;
        seekState.position = position;
        // Types 32 and above, except 40, close an open sample unless a run of parameter-set or SEI
        // units is already under way. The sample is written only once a format exists.
        if (nalType >= 32 && nalType != 40) {
            if (seekState.seenSlice && !seekState.seenSequence) {
                if (hasFormat) {
                    seekState.finishSample(bytesWritten);
                }
                seekState.seenSlice = false;
            }
            // sawPrefix marks only the first unit of such a run.
            if ((32 <= nalType && nalType <= 35) || nalType == 39) {
                seekState.sawPrefix = !seekState.seenSequence;
                seekState.seenSequence = true;
            }
        }
        // Types 16 to 21 are HEVC random-access pictures and count as key frames. These types and
        // types 0 to 9 are slices, and appendData reads their first-slice bit.
        seekState.isKeyFrame = nalType >= 16 && nalType <= 21;
        if (seekState.isKeyFrame || nalType <= 9) {
            awaiting = true;
        }
        seekState.awaitingSlice = awaiting;
        if (!this.sawSps) {
            this.sps.startNalUnit(nalType);
            this.pps.startNalUnit(nalType);
            this.sei.startNalUnit(nalType);
        }
        this.sliceHeader.startNalUnit(nalType);
        this.audioHeader.startNalUnit(nalType);
    }
}
