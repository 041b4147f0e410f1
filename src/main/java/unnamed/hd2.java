package unnamed;

public abstract class hd2 extends bh {
    public hd2(xx completion) {
        super(completion);
        // Only a null completion or one with the empty context is accepted; any other completion
        // makes construction fail.
        if (completion != null && completion.e() != xf0.h) {
            rd0.j("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public final dy e() {
        return xf0.h;
    }
}
