/*
 * Static one-line wrappers that each set a single field on an android.media.metrics
 * PlaybackMetrics.Builder, plus a check of a LogSessionId against LOG_SESSION_ID_NONE. That
 * package exists only from API level 31, so callers must reach these methods only on such devices.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;

public abstract class PlaybackMetricsHelper
{
	/**
	 * The int is passed through unchanged; the builder expects one of PlaybackMetrics' STREAM_TYPE
	 * constants.
	 */
	public static void applyStreamType(PlaybackMetrics.Builder builder, int i)
	{
		builder.setStreamType(i);
	}

	public static void applyMediaDurationMillis(PlaybackMetrics.Builder builder, long millis)
	{
		builder.setMediaDurationMillis(millis);
	}

	/**
	 * Compares with equals, so an id equal to LOG_SESSION_ID_NONE counts as none even when it is a
	 * different object.
	 */
	public static boolean isNoSession(LogSessionId logSessionId)
	{
		return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
	}

	/**
	 * Expects one of PlaybackMetrics' PLAYBACK_TYPE constants.
	 */
	public static void applyPlaybackType(PlaybackMetrics.Builder builder, int i)
	{
		builder.setPlaybackType(i);
	}

	public static void applyNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long millis)
	{
		builder.setNetworkTransferDurationMillis(millis);
	}

	public static void applyAudioUnderrunCount(PlaybackMetrics.Builder builder, int i)
	{
		builder.setAudioUnderrunCount(i);
	}

	public static void applyNetworkBytesRead(PlaybackMetrics.Builder builder, long bytes)
	{
		builder.setNetworkBytesRead(bytes);
	}

	public static void applyVideoFramesDropped(PlaybackMetrics.Builder builder, int i)
	{
		builder.setVideoFramesDropped(i);
	}

	public static void applyVideoFramesPlayed(PlaybackMetrics.Builder builder, int i)
	{
		builder.setVideoFramesPlayed(i);
	}
}
