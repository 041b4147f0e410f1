/*
 * Forwards each value change, with its index, to the owner's static notifyValueChanged, using the
 * owner given at construction.
 */
package unnamed;

public final class ForwardingListener extends BaseListener {
    public final ListenerOwner owner;

    public ForwardingListener(ListenerOwner listenerOwner) {
        super(listenerOwner);
        this.owner = listenerOwner;
    }

    @Override // unnamed.BaseListener
    public final void onValueChanged(int index, float value) {
        ListenerOwner.notifyValueChanged(this.owner, index, value);
    }
}
