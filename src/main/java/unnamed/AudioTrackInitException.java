/*
 * Exception for an audio track that could not be set up; it keeps the format and whether the
 * failure is recoverable, and its message lists four integers and the format.
 */
package unnamed;

public final class AudioTrackInitException extends Exception {
	public final boolean recoverable;
	public final up0 format;

	public AudioTrackInitException(int first, int second, int third, int fourth, up0 format, boolean isRecoverable, AudioTrackFailure cause) {
		// Given 1, 2, 3, 4, a format and true, the message is "AudioTrack init failed 0 Config(1,
		// 2, 3, 4) ", then the format, then " (recoverable)".
		super(AudioTrackInitException.buildMessage(first, second, third, fourth, format, isRecoverable), cause);
		this.recoverable = isRecoverable;
		this.format = format;
	}

	private static String buildMessage(int first, int second, int third, int fourth, up0 format, boolean isRecoverable) {
		StringBuilder sb = new StringBuilder("AudioTrack init failed 0 Config(");
		sb.append(first);
		sb.append(", ");
		sb.append(second);
		sb.append(", ");
		sb.append(third);
		sb.append(", ");
		sb.append(fourth);
		sb.append(") ");
		sb.append(format);

		return sb + (isRecoverable ? " (recoverable)" : "");
	}
}
