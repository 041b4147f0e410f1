/*
 * Manages up to two renderers for one track index: first is used without null checks, while second
 * may be null. A renderer's state climbs 0 (disabled), 1 (enabled, stopped), 2 (started); start,
 * stopRenderer and disableRenderer move it along that ladder and call its hooks. slotState records
 * which renderer is involved in a handover, with states 2 and 5 tied to first and 3 and 4 tied to
 * second. For each period, replaceOrDisable decides whether a renderer keeps, swaps or drops its
 * stream, and resetRenderer clears disabled renderers whose pending flag is set.
 */
package unnamed;

import java.util.Objects;

public final class TrackSlotPair {

	/**
	 * Index into PeriodHolder.streams and the selection arrays for this pair's track.
	 */
	public int trackIndex;
	public Object first, second;
	/**
	 * resetRenderer resets a renderer only while its flag is true and then clears the flag.
	 */
	public boolean firstPending, secondPending;
	public int slotState = 0;

	public static void stopRenderer(PlaybackRenderer slot) {
		int i = slot.state;
		// Only a started renderer is stopped; any other state is left as it is.
		if (i == 2) {
			g3.A(i == 2);
			slot.state = 1;
			slot.onStopped();
		}
	}

	public static boolean isEnabled(PlaybackRenderer slot) {
		return slot.state != 0;
	}

	public static void setStreamFinal(PlaybackRenderer slot, long offsetUs) {
		slot.streamFinal = true;
		// Only an EndPositionRenderer stores offsetUs as its stream end position; other renderers
		// get just the flag.
		if (slot instanceof EndPositionRenderer) {
			EndPositionRenderer mediaCodecAudioRenderer = (EndPositionRenderer) slot;
			g3.A(mediaCodecAudioRenderer.streamFinal);
			mediaCodecAudioRenderer.streamEndPositionUs = offsetUs;
		}
	}

	public final void disableRenderer(PlaybackRenderer slot, PlaybackClock clock) {
		g3.A(this.first == slot || this.second == slot);
		if (!isEnabled(slot)) {
			return;
		}
		// If this renderer drove playback time, the clock falls back to its standalone clock
		// before the renderer is torn down.
		if (slot == clock.clockSource) {
			clock.clock = null;
			clock.clockSource = null;
			clock.usingStandaloneClock = true;
		}
		// Stopping first brings the renderer to state 1, so onStopped always runs before
		// onDisabled.
		stopRenderer(slot);
		g3.A(slot.state == 1);
		slot.holder.clear();
		slot.state = 0;
		slot.stream = null;
		slot.formats = null;
		slot.streamFinal = false;
		slot.onDisabled();
		slot.extraState = null;
		slot.resetPositionUs = -9223372036854775807L;
	}

	public final int getEnabledRendererCount() {
		// The result is 0, 1 or 2.
		int count = isEnabled((PlaybackRenderer) this.first) ? 1 : 0;
		PlaybackRenderer secondary = (PlaybackRenderer) this.second;
		if (secondary != null && isEnabled(secondary)) {
			count++;
		}
		return count;
	}

	public final PlaybackRenderer getRendererReadingFrom(PeriodHolder mediaPeriodHolder) {
		if (mediaPeriodHolder == null) {
			return null;
		}
		// A renderer reads from the period when its stream is the same object as the period's
		// stream at trackIndex.
		MediaStream trackStreams = mediaPeriodHolder.streams[this.trackIndex];
		if (trackStreams != null) {
			PlaybackRenderer primary = (PlaybackRenderer) this.first;
			if (primary.stream == trackStreams) {
				return primary;
			}
			PlaybackRenderer secondary = (PlaybackRenderer) this.second;
			if (secondary != null && secondary.stream == trackStreams) {
				return secondary;
			}
		}
		return null;
	}

	public final boolean hasFinishedReading(PeriodHolder period, PlaybackRenderer renderer) {
		int i = this.trackIndex;
		if (renderer != null) {
			MediaStream trackStreams = period.streams[i];
			MediaStream stream = renderer.stream;
			if (stream != null) {
				if (stream == trackStreams) {
					// Finished when the period has no stream for this track or the renderer has
					// read to its end.
					if (trackStreams == null || renderer.hasReadToEnd()) {
						return true;
					}
					PeriodHolder next = period.next;
					// At a final period whose next period is prepared, end-position and continuous
					// renderers count as finished at once; others count once their read position
					// reaches the next period's start, such as 5000000 against a start of 5000000.
					if (period.info.isFinal && next != null && next.prepared) {
						if (renderer instanceof EndPositionRenderer || renderer instanceof ContinuousRenderer || renderer.readPositionUs >= next.getStartTimeUs()) {
							return true;
						}
					}
				}
				// Also finished if a later period already carries the renderer's stream.
				for (PeriodHolder nextPeriod = period.next; nextPeriod != null; nextPeriod = nextPeriod.next) {
					if (Objects.equals(nextPeriod.streams[i], renderer.stream)) {
						return true;
					}
				}
				return false;
			}
		}
		// A null renderer, or one with no stream, counts as finished.
		return true;
	}

	public final boolean areRenderersDone() {
		PlaybackRenderer secondary = (PlaybackRenderer) this.second;
		PlaybackRenderer primary = (PlaybackRenderer) this.first;
		boolean isPrimaryReady = isEnabled(primary) ? primary.isDone() : true;
		// Disabled renderers count as done; second is checked only when present and enabled.
		return secondary != null && secondary.state != 0 ? isPrimaryReady & secondary.isDone() : isPrimaryReady;
	}
	public final boolean isTransitioning() {
		int state = this.slotState;
		return state == 2 || state == 5 || state == 3 || state == 4;
	}
	public final boolean isTransitionTarget(PeriodHolder activeMediaPeriod) {
		boolean primaryDone = (this.slotState == 2 || this.slotState == 5) && this.getRendererReadingFrom(activeMediaPeriod) == (PlaybackRenderer) this.first;
		boolean secondaryDone = (this.slotState == 3 || this.slotState == 4) && this.getRendererReadingFrom(activeMediaPeriod) == (PlaybackRenderer) this.second;
		return primaryDone || secondaryDone;
	}

	public final boolean isReadingFrom(PeriodHolder ad) {
		return getRendererReadingFrom(ad) != null;
	}

	public final boolean isActiveRendererEnabled() {
		int state = this.slotState;
		// In states 0, 2 and 5 first is checked; any other state requires second to be non-null.
		if (state != 0 && state != 2 && state != 5) {
			PlaybackRenderer secondary = (PlaybackRenderer) this.second;
			Objects.requireNonNull(secondary);
			return secondary.state != 0;
		}
		return isEnabled((PlaybackRenderer) this.first);
	}

	/**
	 * A renderer whose pending flag is set must already be disabled (state 0) here.
	 */
	public final void resetRenderer(boolean isPrimary) {
		if (isPrimary) {
			if (this.firstPending) {
				PlaybackRenderer slot = (PlaybackRenderer) this.first;
				g3.A(slot.state == 0);
				slot.holder.clear();
				slot.onReset();
				this.firstPending = false;
			}
		} else if (this.secondPending) {
			PlaybackRenderer slot = (PlaybackRenderer) this.second;
			Objects.requireNonNull(slot);
			g3.A(slot.state == 0);
			slot.holder.clear();
			slot.onReset();
			this.secondPending = false;
		}
	}

	// Returns 0 while the renderer is not done yet, 3 after its stream was replaced, 1 otherwise.
	public final int replaceOrDisable(PlaybackRenderer slot, PeriodHolder period, SelectionResult selection, PlaybackClock clock) {
		MediaStream[] streams = period.streams;
		PlaybackRenderer primary = (PlaybackRenderer) this.first;
		int index = this.trackIndex;
		// Missing or disabled renderers, and the renderer tied to the current handover state, are
		// left alone.
		if (slot == null || slot.state == 0) {
			return 1;
		}
		if (slot == primary && (this.slotState == 2 || this.slotState == 5)) {
			return 1;
		}
		if (slot == (PlaybackRenderer) this.second && (this.slotState == 3 || this.slotState == 4)) {
			return 1;
		}
		boolean isNew = slot.stream != streams[index];
		boolean isSelected = selection.isRendererEnabled(index);
		// Left unchanged when its track is still selected and it already reads this period's
		// stream.
		if (isSelected && !isNew) {
			return 1;
		}
		// A stream that is not yet final is swapped in place with the selected formats; a
		// selection of length 2 passes two formats, and a null selection passes none.
		if (!slot.streamFinal) {
			FormatSelection trackSelection = ((FormatSelection[]) selection.selections)[index];
			int count = trackSelection != null ? trackSelection.length() : 0;
			up0[] formats = new up0[count];
			for (int i = 0; i < count; i++) {
				trackSelection.getClass();
				formats[i] = trackSelection.getFormat(i);
			}
			MediaStream currentStream = period.streams[index];
			Objects.requireNonNull(currentStream);
			slot.replaceStream(formats, currentStream, period.getStartTimeUs(), period.rendererOffsetUs, period.info.periodId);
			return 3;
		}
		// A final stream must play out before the renderer can be disabled.
		if (!slot.isDone()) {
			return 0;
		}
		disableRenderer(slot, clock);
		// Both paths return 1; the reset runs only when the track is not selected or a handover is
		// in progress.
		if (!isSelected || isTransitioning()) {
			resetRenderer(slot == primary);
			return 1;
		}
		return 1;
	}

	public final void resetDisabledRenderers() {
		// Only disabled renderers are reset; an enabled second ends the method early.
		if (!isEnabled((PlaybackRenderer) this.first)) {
			resetRenderer(true);
		}
		PlaybackRenderer secondary = (PlaybackRenderer) this.second;
		if (secondary != null) {
			if (secondary.state != 0) {
				return;
			}
			resetRenderer(false);
		}
	}

	public final void start() {
		PlaybackRenderer primary = (PlaybackRenderer) this.first;
		// first is started unless slotState is 5; second is started only if first was not and
		// slotState is not 4, so one call starts at most one renderer.
		if (primary.state == 1 && this.slotState != 5) {
			g3.A(primary.state == 1);
			primary.state = 2;
			primary.onStarted();
			return;
		}
		PlaybackRenderer secondary = (PlaybackRenderer) this.second;
		if (secondary != null && secondary.state == 1 && this.slotState != 4) {
			g3.A(secondary.state == 1);
			secondary.state = 2;
			secondary.onStarted();
		}
	}
}
