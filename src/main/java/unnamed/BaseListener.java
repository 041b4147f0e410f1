package unnamed;

/** Told of each change of one of its source's indexed values. */
public abstract class BaseListener {
    public final ListenerOwner source;

    public BaseListener(ListenerOwner source) {
        this.source = source;
    }

    public abstract void onValueChanged(int index, float value);
}
