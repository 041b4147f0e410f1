/*
 * Builds a Request from the inherited count and items after setting built; add passes items to c
 * and returns this for chaining.
 */
package unnamed;

public final class RequestTask extends BaseRequest {
    public Request build() {
        this.built = true;
        return RequestBuilder.create(this.count, this.items);
    }

    public RequestTask add(Object item) {
        c(item);
        return this;
    }

    public Request f() {
        return build();
    }

    public RequestTask(int i) {
        super(i);
    }
}
