/*
 * Holds the locals of DownloadManager.resolveStreamUrl between calls. n stores the incoming
 * result, sets the sign bit of label, and calls resolveStreamUrl again with itself.
 */
package unnamed;

public final class StreamUrlContinuation extends yx {
    public DownloadItem job;
    public ContentDao state;
    public String url;
    public Object result;
    public int label;
    public final DownloadManager owner;

    @Override
    public final Object n(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.resolveStreamUrl(null, this);
    }

    public StreamUrlContinuation(DownloadManager owner, yx completion) {
        super(completion);
        this.owner = owner;
    }

}
