/*
 * On completion, stops the four services in ServiceHolder from first to fourth; if one stop
 * throws, the later services are left running.
 */
package unnamed;

public final class ServiceCallbacks implements PlayerListener {

    public final ServiceHolder holder;

    public ServiceCallbacks(ServiceHolder serviceHolder) {
        this.holder = serviceHolder;
    }

    @Override
    public final void onComplete(CompletionEvent completionEvent) {
        ((ServiceOne) this.holder.first).stop();
        ((ServiceTwo) this.holder.second).stop();
        ((ServiceThree) this.holder.third).stop();
        ((ServiceFour) this.holder.fourth).stop();
    }
}
