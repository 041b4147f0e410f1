package unnamed;

public final class StreamUrlContinuation extends yx {
    public ta0 job;
    public nb3 state;
    public String url;
    public Object result;
    public int label;
    public final StreamResolver owner;

    @Override
    public final Object n(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumed call, so resolveStreamUrl continues from the saved
        // label instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return owner.resolveStreamUrl(null, this);
    }

    public StreamUrlContinuation(StreamResolver owner, yx completion) {
        super(completion);
        this.owner = owner;
    }

}
