package unnamed;

import kotlin.collections.EmptyList;

/**
 * Kind 0 returns the lazy element's content. Any other kind returns its items, or an empty list
 * when the element is not a ListValueElement.
 */
public final class LazyValueProvider implements Action {
    public final byte kind;
    public final LazySerializer lazyValue;

    public LazyValueProvider(LazySerializer lazyValue, byte kind) {
        this.kind = kind;
        this.lazyValue = lazyValue;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        LazySerializer lazyValue = this.lazyValue;
        switch (kind) {
            case 0:
                // The cast fails if the lazy value is not a ValueElement.
                return ((ValueElement) lazyValue.getValue()).getContent();
            default:
                ValueElement element = (ValueElement) lazyValue.getValue();
                ListValueElement listElement = element instanceof ListValueElement ? (ListValueElement) element : null;
                return listElement != null ? listElement.getItems() : EmptyList.INSTANCE;
        }
    }
}
