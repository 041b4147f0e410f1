/*
 * Interface declaring the operations for preparing with a listener (which may throw IOException),
 * creating tracks and periods, querying loading state, duration and selected track, and resetting
 * or cancelling.
 */
package unnamed;

import java.io.IOException;

public interface MediaPipeline
{
	void prepare(jc2 listener) throws IOException;
	dq2 createTrack(Closeable2 dataSpec);
	void reset();
	void cancel();
	boolean isLoading();
	void maybeThrowError();

	vp2 getTrackGroups();
	gp2 createPeriod(jc2 listener, long position);

	fj0 getEventListener();
	long getDurationUs(Closeable2 dataSpec);
	cd2 getSelectedTrack(boolean enable);

}
