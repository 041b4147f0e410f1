/*
 * Reads an H.264 video elementary stream from transport stream payloads and turns it into samples
 * on a TrackOutput. createTracks must run first, because it sets output and the AccessUnitState
 * the other methods use. For each packet, startPacket records the time and random-access flag.
 * consume then writes all bytes to the output and scans for start codes: bytes of the current NAL
 * go to parseSliceHeader, and at each new start code processAccessUnit ends the old NAL before
 * startAccessUnit begins the next. SPS and PPS give the format and parameter updates, SEI goes to
 * the clock, and slice headers decide sample boundaries.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;

public final class TsPayloadReader implements ElementaryStreamReader {

	public final TrackExtractor timestampAdjuster;
	public final boolean allowIdrOnly;
	public final boolean sharedPes;
	/**
	 * Start-code search state kept between consume calls, so a start code split across payloads is
	 * still found.
	 */
	public final boolean[] prefixFlags;
	/**
	 * These buffers accumulate NAL units of types 7, 8 and 6 (SPS, PPS, SEI).
	 */
	public final NalBuffer sps;
	public final NalBuffer pps;
	public final NalBuffer sei;
	public final ParsableByteArray scratch;
	public String formatId;
	public TrackOutput output;
	public AccessUnitState currentPes;
	/**
	 * Time of the current packet; it holds the unset marker until startPacket runs.
	 */
	public long timeUs;
	/**
	 * Total bytes handed to the output so far; stream positions of NAL units are derived from it.
	 */
	public long bytesRead;
	public boolean formatSent;
	/**
	 * OR-accumulates bit 2 of packet flags and is cleared only once a sample is marked keyframe.
	 */
	public boolean randomAccessIndicator;

	public TsPayloadReader(TrackExtractor timestampAdjuster, boolean allowIdrOnly, boolean sharedPes) {
		this.prefixFlags = new boolean[3];
		this.sps = new NalBuffer(7);
		this.pps = new NalBuffer(8);
		this.sei = new NalBuffer(6);
		this.timeUs = -9223372036854775807L;
		this.scratch = new ParsableByteArray();
		this.timestampAdjuster = timestampAdjuster;
		this.allowIdrOnly = allowIdrOnly;
		this.sharedPes = sharedPes;
	}

	/**
	 * Resets scanning and buffer state so the next payload is read as a fresh stream; formatSent
	 * and the parameter sets stored in currentPes are kept.
	 */
	@Override
	public final void seek() {
		this.bytesRead = 0L;
		this.randomAccessIndicator = false;
		this.timeUs = -9223372036854775807L;
		NalUnits.fill(this.prefixFlags);
		this.sps.reset();
		this.pps.reset();
		this.sei.reset();
		this.timestampAdjuster.clock.reset(0);
		AccessUnitState accessUnit = this.currentPes;
		if (accessUnit != null) {
			accessUnit.collecting = false;
			accessUnit.pending = false;
			SliceHeaderInfo current = accessUnit.current;
			current.sliceTypeSet = false;
			current.headerValid = false;
		}
	}

	@Override
	public final void consume(ParsableByteArray origin) {
		this.output.getClass();
		String mediaTypeAudio = BinarySearchUtil.MEDIA_TYPE_AUDIO;

		int offset = origin.position;
		int limit = origin.limit;
		byte[] data = origin.data;
		// bytesRead is advanced before scanning, so bytesRead minus the bytes from a start code to
		// limit is that start code's stream position.
		this.bytesRead += origin.bytesLeft();
		this.output.sampleData(origin.bytesLeft(), origin);

		int posit = offset;
		while (true) {
			int nextThreadValue = NalUnits.findNalStart(data, posit, limit, this.prefixFlags);
			// With no further start code, the rest belongs to the current NAL and it waits for the
			// next payload.
			if (nextThreadValue == limit) {
				this.parseSliceHeader(data, posit, limit);
				return;
			}

			// The NAL unit type is in the low five bits of the byte after the start code.
			int nalUnitType = data[nextThreadValue + 3] & 0x1f;
			int padding;
			// A zero before the three-byte code makes it four bytes; stepping back keeps that zero
			// out of the previous NAL, and padding skips the whole code. The check needs index >
			// offset, so a zero ending the previous payload is not seen.
			if (nextThreadValue > offset && data[nextThreadValue - 1] == 0) {
				padding = 4;
				nextThreadValue--;
			} else {
				padding = 3;
			}

			if (nextThreadValue > posit) {
				this.parseSliceHeader(data, posit, nextThreadValue);
			}

			// Example: bytesRead 1188 after a 188-byte payload spanning offsets 0..188 with a
			// start code at 50 gives 138 bytes past the code and position 1050.
			int streamTimeValue = limit - nextThreadValue;
			long streamOffset = this.bytesRead - streamTimeValue;
			int spaceValue = 0;
			// A start code that began in bytes already appended (index before posit) gives a
			// positive overlap, passed as discardPadding to endNalUnit.
			if (nextThreadValue - posit < 0) {
				spaceValue = posit - nextThreadValue;
			}

			// The old NAL must be ended under its own type before startAccessUnit overwrites
			// nalType.
			this.processAccessUnit(streamTimeValue, spaceValue, streamOffset, this.timeUs);
			this.startAccessUnit(nalUnitType, streamOffset, this.timeUs);
			posit = nextThreadValue + padding;
		}
	}

	@Override
	public final void startPacket(int flags, long timeUs) {
		this.timeUs = timeUs;
		this.randomAccessIndicator |= (flags & 2) != 0;
	}

	@Override
	public final void finish() {
		this.output.getClass();
		String mediaTypeAudio = BinarySearchUtil.MEDIA_TYPE_AUDIO;

		this.timestampAdjuster.clock.reset(0);
		this.processAccessUnit(0, 0, this.bytesRead, this.timeUs);
		// A synthetic type 9 NAL always takes the sample-boundary path, so the second
		// processAccessUnit writes out the pending sample ending at bytesRead.
		this.startAccessUnit(9, this.bytesRead, this.timeUs);
		this.processAccessUnit(0, 0, this.bytesRead, this.timeUs);
	}

	/**
	 * Collects slice data and parses the slice header of the current NAL unit.
	 */
	public final void parseSliceHeader(byte[] data, int offset, int limit) {
		// Parameter-set buffers are fed only until the format is sent, or always when sharedPes is
		// set, which also picks up later parameter changes.
		if (!this.formatSent || this.currentPes.sharedPes) {
			this.sps.append(data, offset, limit);
			this.pps.append(data, offset, limit);
		}

		this.sei.append(data, offset, limit);
		AccessUnitState accessUnit = this.currentPes;
		SparseArray pictureParams = accessUnit.pictureParams;
		BitReader bitReader = accessUnit.bitReader;
		// Slice bytes are kept only from startAccessUnit on a slice until its header is complete
		// or abandoned.
		if (!accessUnit.collecting) {
			return;
		}

		int length = limit - offset;
		byte[] sliceBuffer = accessUnit.sliceBuffer;
		int required = accessUnit.sliceBufferLength + length;
		// The buffer grows to twice the needed size, so repeated small appends copy rarely.
		if (sliceBuffer.length < required) {
			sliceBuffer = Arrays.copyOf(sliceBuffer, required * 2);
			accessUnit.sliceBuffer = sliceBuffer;
		}
		System.arraycopy(data, offset, sliceBuffer, accessUnit.sliceBufferLength, length);
		int bufferLength = accessUnit.sliceBufferLength += length;
		// The reader restarts at byte 0 of the whole collected slice on each call; each early
		// return below waits for more bytes and re-parses from the start next time.
		bitReader.data = accessUnit.sliceBuffer;
		bitReader.byteOffset = 0;
		bitReader.bitOffset = 0;
		bitReader.byteLimit = bufferLength;
		bitReader.skipCount = 0;
		bitReader.assertValidOffset();
		if (!bitReader.canRead(8)) {
			return;
		}

		// The first byte is the NAL header: one skipped bit, two bits of nal_ref_idc and five type
		// bits; first_mb_in_slice is then skipped and slice_type read.
		bitReader.skipBit();
		int nalRefIdc = bitReader.readBits(2);
		bitReader.skipBits(5);
		if (!bitReader.canReadUe()) {
			return;
		}
		bitReader.readUe();
		if (!bitReader.canReadUe()) {
			return;
		}
		int sliceType = bitReader.readUe();
		// Without sharedPes only the slice type is needed, for the allowIdrOnly keyframe test.
		if (!accessUnit.sharedPes) {
			accessUnit.collecting = false;
			SliceHeaderInfo current = accessUnit.current;
			current.sliceType = sliceType;
			current.sliceTypeSet = true;
			return;
		}
		if (!bitReader.canReadUe()) {
			return;
		}

		int ppsId = bitReader.readUe();
		// A slice naming an unknown PPS stops collecting and leaves the header invalid, so it
		// never triggers a sample boundary.
		if (pictureParams.indexOfKey(ppsId) < 0) {
			accessUnit.collecting = false;
			return;
		}

		PictureParams ppsParams = (PictureParams) pictureParams.get(ppsId);
		SparseArray sequenceParams = accessUnit.sequenceParams;
		int spsId = ppsParams.spsId;
		boolean bottomFieldPicOrderPresent = ppsParams.bottomFieldPicOrderInFramePresentFlag;
		SequenceParams spsParams = (SequenceParams) sequenceParams.get(spsId);
		boolean separateColorPlane = spsParams.separateColorPlaneFlag;
		int picOrderCntLsbLength = spsParams.log2MaxPicOrderCnt;
		int frameNumLength = spsParams.log2MaxFrameNum;
		if (separateColorPlane) {
			if (!bitReader.canRead(2)) {
				return;
			}

			bitReader.skipBits(2);
		}

		if (!bitReader.canRead(frameNumLength)) {
			return;
		}

		int frameNum = bitReader.readBits(frameNumLength);
		boolean fieldPic;
		boolean bottomField;
		boolean bottomFieldPresent;
		// Field flags exist only when the SPS allows field pictures; bottomFieldPresent records
		// whether the bottom flag was read.
		if (!spsParams.frameMbsOnly) {
			if (!bitReader.canRead(1)) {
				return;
			}

			fieldPic = bitReader.readBit();
			if (fieldPic) {
				if (!bitReader.canRead(1)) {
					return;
				}

				bottomField = bitReader.readBit();
				bottomFieldPresent = true;
			} else {
				bottomField = false;
				bottomFieldPresent = false;
			}
		} else {
			fieldPic = false;
			bottomField = false;
			bottomFieldPresent = false;
		}

		boolean idr = accessUnit.nalType == 5;

		int idrPicId;
		if (idr) {
			if (!bitReader.canReadUe()) {
				return;
			}

			idrPicId = bitReader.readUe();
		} else {
			idrPicId = 0;
		}

		int picOrderCntType = spsParams.picOrderCntType;
		int picOrderCntLsb;
		int deltaPicOrderCntBottom;
		int deltaPicOrderCnt0;
		int deltaPicOrderCnt1;
		// Picture order fields depend on the SPS type: type 0 reads an LSB and perhaps a bottom
		// delta, type 1 with non-zero deltas reads up to two signed deltas, and others read
		// nothing.
		if (picOrderCntType == 0) {
			if (!bitReader.canRead(picOrderCntLsbLength)) {
				return;
			}

			picOrderCntLsb = bitReader.readBits(picOrderCntLsbLength);
			if (bottomFieldPicOrderPresent && !fieldPic) {
				if (!bitReader.canReadUe()) {
					return;
				}

				// Signed exp-Golomb codes share the unsigned bit layout, so canReadUe also guards
				// readSe.
				deltaPicOrderCntBottom = bitReader.readSe();
			} else {
				deltaPicOrderCntBottom = 0;
			}
			deltaPicOrderCnt0 = 0;
			deltaPicOrderCnt1 = 0;
		} else if (picOrderCntType == 1 && !spsParams.deltaPicOrderAlwaysZero) {
			if (!bitReader.canReadUe()) {
				return;
			}

			deltaPicOrderCnt0 = bitReader.readSe();
			if (bottomFieldPicOrderPresent && !fieldPic) {
				if (!bitReader.canReadUe()) {
					return;
				}

				deltaPicOrderCnt1 = bitReader.readSe();
			} else {
				deltaPicOrderCnt1 = 0;
			}
			picOrderCntLsb = 0;
			deltaPicOrderCntBottom = 0;
		} else {
			picOrderCntLsb = 0;
			deltaPicOrderCnt0 = 0;
			deltaPicOrderCntBottom = 0;
			deltaPicOrderCnt1 = 0;
		}

		SliceHeaderInfo current = accessUnit.current;
		current.sequenceParams = spsParams;
		current.nalRefIdc = nalRefIdc;
		current.sliceType = sliceType;
		current.frameNum = frameNum;
		current.ppsId = ppsId;
		current.fieldPic = fieldPic;
		current.bottomFieldPresent = bottomFieldPresent;
		current.bottomField = bottomField;
		current.idrFlag = idr;
		current.idrPicId = idrPicId;
		current.picOrderCntLsb = picOrderCntLsb;
		current.deltaPicOrderCntBottom = deltaPicOrderCntBottom;
		current.deltaPicOrderCnt0 = deltaPicOrderCnt0;
		current.deltaPicOrderCnt1 = deltaPicOrderCnt1;
		// Marking the header valid and stopping collection turns later appends for this NAL into
		// no-ops.
		current.headerValid = true;
		current.sliceTypeSet = true;
		accessUnit.collecting = false;
	}

	/**
	 * Starts a new NAL unit.
	 */
	public final void startAccessUnit(int nalType, long position, long timeUs) {
		if (!this.formatSent || this.currentPes.sharedPes) {
			this.sps.startNalUnit(nalType);
			this.pps.startNalUnit(nalType);
		}

		this.sei.startNalUnit(nalType);
		AccessUnitState accessUnit = this.currentPes;
		boolean randomAccess = this.randomAccessIndicator;
		accessUnit.nalType = nalType;
		accessUnit.nalTimeUs = timeUs;
		accessUnit.nalPosition = position;
		accessUnit.randomAccessIndicator = randomAccess;
		// Only slices qualify: type 1 when allowIdrOnly, or types 5, 1 and 2 when sharedPes; &&
		// binds before ||.
		if (accessUnit.allowIdrOnly && nalType == 1 || accessUnit.sharedPes && (nalType == 5 || nalType == 1 || nalType == 2)) {
			// Keep the finished header as the previous one and reuse the old one for the new slice.
			SliceHeaderInfo swap = accessUnit.previous;
			accessUnit.previous = accessUnit.current;
			accessUnit.current = swap;
			swap.sliceTypeSet = false;
			swap.headerValid = false;
			accessUnit.sliceBufferLength = 0;
			accessUnit.collecting = true;
		}

	}

	/**
	 * Ends the NAL begun by the last startAccessUnit: updates parameter sets, feeds SEI to the
	 * clock, closes the finished sample when this NAL opens a new one, and folds keyframe status
	 * into the current sample.
	 */
	public final void processAccessUnit(int bytesWritten, int discardPadding, long position, long timeUs) {
		TimingSink clock = this.timestampAdjuster.clock;
		if (!this.formatSent || this.currentPes.sharedPes) {
			NalBuffer spsBuffer = this.sps;
			spsBuffer.endNalUnit(discardPadding);
			NalBuffer ppsBuffer = this.pps;
			ppsBuffer.endNalUnit(discardPadding);
			boolean sent = this.formatSent;
			boolean spsCompleted = spsBuffer.isCompleted;
			// The format is emitted only once both SPS and PPS are complete; until then a
			// completed one stays in its buffer.
			if (!sent) {
				if (spsCompleted && ppsBuffer.isCompleted) {
					ArrayList<byte[]> initData = new ArrayList<>();
					initData.add(Arrays.copyOf(spsBuffer.nalData, spsBuffer.nalLength));
					initData.add(Arrays.copyOf(ppsBuffer.nalData, ppsBuffer.nalLength));
					SequenceParams spsParams = NalUnits.parseSequence(spsBuffer.nalData, 3, spsBuffer.nalLength);
					int reorderFrames = spsParams.maxNumReorderFrames;
					BitReader ppsReader = new BitReader(ppsBuffer.nalData, 4, ppsBuffer.nalLength);
					// The PPS reader takes pps_id and sps_id, skips one flag bit and reads
					// bottom_field_pic_order_in_frame_present_flag.
					int ppsId = ppsReader.readUe();
					int spsId = ppsReader.readUe();
					ppsReader.skipBit();
					boolean bottomFieldPicOrderInFramePresentFlag = ppsReader.readBit();
					PictureParams ppsParams = new PictureParams(ppsId, spsId, bottomFieldPicOrderInFramePresentFlag);
					String codecs = CodecHelper.buildCodecs(spsParams.profileIdc, spsParams.constraintFlags, spsParams.levelIdc);

					TrackOutput trackOutput = this.output;
					RequestBuilder2 requestBuilder2 = new RequestBuilder2();
					requestBuilder2.id = this.formatId;
					requestBuilder2.containerMimeType = MimeTypes.getMimeType("video/mp2t");
					requestBuilder2.sampleMimeType = MimeTypes.getMimeType("video/avc");
					requestBuilder2.codecs = codecs;
					requestBuilder2.width = spsParams.width;
					requestBuilder2.height = spsParams.height;
					int colorSpace = spsParams.colorSpace;
					int colorRange = spsParams.colorRange;
					int colorTransfer = spsParams.colorTransfer;
					// Bit depths are stored minus 8, e.g. 0 gives 8-bit luma.
					int lumaBitDepth = spsParams.bitDepthLumaMinus8 + 8;
					int chromaBitDepth = spsParams.bitDepthChromaMinus8 + 8;
					requestBuilder2.colorInfo = new ColorInfo(colorSpace, colorRange, colorTransfer, null, lumaBitDepth, chromaBitDepth);
					requestBuilder2.pixelAspectRatio = spsParams.pixelAspectRatio;
					requestBuilder2.initData = initData;
					requestBuilder2.maxNumReorderSamples = reorderFrames;
					trackOutput.format(new Format(requestBuilder2));
					this.formatSent = true;
					clock.setSequenceId(reorderFrames);
					this.currentPes.sequenceParams.append(spsParams.spsId, spsParams);
					this.currentPes.pictureParams.append(ppsId, ppsParams);
					spsBuffer.reset();
					ppsBuffer.reset();
				}
			} else if (spsCompleted) {
				SequenceParams sequenceParams = NalUnits.parseSequence(spsBuffer.nalData, 3, spsBuffer.nalLength);
				clock.setSequenceId(sequenceParams.maxNumReorderFrames);
				this.currentPes.sequenceParams.append(sequenceParams.spsId, sequenceParams);
				spsBuffer.reset();
			} else if (ppsBuffer.isCompleted) {
				BitReader ppsReader = new BitReader(ppsBuffer.nalData, 4, ppsBuffer.nalLength);
				int ppsId = ppsReader.readUe();
				int spsId = ppsReader.readUe();
				ppsReader.skipBit();
				boolean bottomFieldPicOrderInFramePresentFlag = ppsReader.readBit();
				PictureParams ppsParams = new PictureParams(ppsId, spsId, bottomFieldPicOrderInFramePresentFlag);
				this.currentPes.pictureParams.append(ppsId, ppsParams);
				ppsBuffer.reset();
			}
		}

		NalBuffer seiBuffer = this.sei;
		if (seiBuffer.endNalUnit(discardPadding)) {
			int unescapedLength = NalUnits.unescape(seiBuffer.nalLength, seiBuffer.nalData);
			this.scratch.reset(unescapedLength, seiBuffer.nalData);
			this.scratch.skipBytes(4);
			clock.appendSei(timeUs, this.scratch);
		}

		AccessUnitState accessUnit = this.currentPes;
		boolean sent = this.formatSent;
		// Breaking out of this block means the ending NAL opens no new sample; falling through
		// closes the pending sample and opens one at nalPosition.
		sampleBoundary: {
			// Type 9 always opens a new sample; without sharedPes nothing else does.
			if (accessUnit.nalType != 9) {
				if (!accessUnit.sharedPes) {
					break sampleBoundary;
				}

				SliceHeaderInfo current = accessUnit.current;
				SliceHeaderInfo previous = accessUnit.previous;
				// An invalid current header never opens a sample.
				if (!current.headerValid) {
					break sampleBoundary;
				}

				// A slice that continues the previous picture does not start a new sample.
				if (previous.headerValid) {
					SequenceParams currentSps = current.sequenceParams;
					currentSps.getClass();
					SequenceParams previousSps = previous.sequenceParams;
					previousSps.getClass();
					int previousPocType = previousSps.picOrderCntType;
					// The same picture needs equal frame_num, PPS id, field flags, picture order
					// fields and IDR id; nal_ref_idc values must be equal or both non-zero.
					if (current.frameNum == previous.frameNum && current.ppsId == previous.ppsId && current.fieldPic == previous.fieldPic
							&& (!current.bottomFieldPresent || !previous.bottomFieldPresent || current.bottomField == previous.bottomField)) {
						int currentRefIdc = current.nalRefIdc;
						int previousRefIdc = previous.nalRefIdc;
						if (currentRefIdc == previousRefIdc || currentRefIdc != 0 && previousRefIdc != 0) {
							int currentPocType = currentSps.picOrderCntType;
							if ((currentPocType != 0 || previousPocType != 0
									|| current.picOrderCntLsb == previous.picOrderCntLsb && current.deltaPicOrderCntBottom == previous.deltaPicOrderCntBottom)
									&& (currentPocType != 1 || previousPocType != 1
									|| current.deltaPicOrderCnt0 == previous.deltaPicOrderCnt0 && current.deltaPicOrderCnt1 == previous.deltaPicOrderCnt1)) {
								boolean idr = current.idrFlag;
								if (idr == previous.idrFlag && (!idr || current.idrPicId == previous.idrPicId)) {
									break sampleBoundary;
								}
							}
						}
					}
				}
			}

			if (sent && accessUnit.pending) {
				long nalPosition = accessUnit.nalPosition;
				// offset equals bytesRead minus nalPosition, the bytes already written after the
				// sample's end; e.g. sampleStart 1000, nalPosition 1500, bytesRead 1700 gives size
				// 500 and offset 200.
				int offset = bytesWritten + (int) (position - nalPosition);
				long sampleTimeUs = accessUnit.sampleTimeUs;
				// No metadata is written for an unset sample time or a zero-length sample.
				if (sampleTimeUs != -9223372036854775807L) {
					long sampleStart = accessUnit.sampleStartPosition;
					if (nalPosition != sampleStart) {
						int flags = accessUnit.sampleKeyframe ? 1 : 0;
						accessUnit.output.sampleMetadata(sampleTimeUs, flags, (int) (nalPosition - sampleStart), offset, null);
					}
				}
			}

			accessUnit.sampleStartPosition = accessUnit.nalPosition;
			accessUnit.sampleTimeUs = accessUnit.nalTimeUs;
			accessUnit.sampleKeyframe = false;
			accessUnit.pending = true;
		}

		boolean keyframeSlice;
		if (accessUnit.allowIdrOnly) {
			SliceHeaderInfo current = accessUnit.current;
			if (current.sliceTypeSet) {
				int sliceType = current.sliceType;
				keyframeSlice = sliceType == 7 || sliceType == 2;
			} else {
				keyframeSlice = false;
			}
		} else {
			keyframeSlice = accessUnit.randomAccessIndicator;
		}

		boolean sampleKeyframe = accessUnit.sampleKeyframe;
		int nalType = accessUnit.nalType;
		boolean keyframe;
		// An IDR NAL is always a keyframe; a type 1 slice counts only when keyframeSlice is set.
		if (nalType != 5) {
			keyframe = keyframeSlice && nalType == 1;
		} else {
			keyframe = true;
		}

		boolean isKeyframe = accessUnit.sampleKeyframe = sampleKeyframe | keyframe;
		// Overwriting nalType with 24 means ending the same NAL twice cannot match the 5, 1 or 9
		// checks again.
		accessUnit.nalType = 24;
		if (isKeyframe) {
			this.randomAccessIndicator = false;
		}

	}

	@Override
	public final void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
		idGenerator.generateNewId();
		idGenerator.startTrack();
		this.formatId = idGenerator.trackId;
		idGenerator.startTrack();
		// formatId is read after the first startTrack; the output track is requested after the
		// second.
		TrackOutput trackOutput = extractorOutput.track(idGenerator.trackIdAsked, 2);
		this.output = trackOutput;
		this.currentPes = new AccessUnitState(trackOutput, this.allowIdrOnly, this.sharedPes);
		this.timestampAdjuster.init(extractorOutput, idGenerator);
	}
}
